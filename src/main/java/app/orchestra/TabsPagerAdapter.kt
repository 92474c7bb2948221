package app.orchestra

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter that holds a list of fragments and their page titles.
 */
class TabsPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    /**
     * fragments and titles are separate lists matched by index.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Reads titles by position; a page added without a title has none (null).
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles.getOrNull(position)
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

}
