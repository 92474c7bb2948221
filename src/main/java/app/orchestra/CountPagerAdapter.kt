package app.orchestra

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.k0_2


/**
 * The FragmentManager must not be null: the !! throws at construction otherwise.
 */
class CountPagerAdapter(fm: FragmentManager?, private val count: Int) : k0_2(fm!!) {

    /**
     * The page count is fixed for the adapter's lifetime.
     */
    override fun getCount(): Int = count
}
