/*
 * Serves a fixed number of pager pages, with HostFragment at the control position and a new
 * SongTabsFragment at every other index.
 */
package app.orchestra

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.listeners.HostFragment
import app.listeners.SongTabsFragment
import com.alsavik.ui.model.AvailableView


/**
 * Throws at construction if the fragment manager is null.
 */
class CountPagerAdapter(fm: FragmentManager?, private val count: Int) : FragmentPagerAdapter(fm!!) {

    override fun getCount(): Int = count

    /**
     * The control page, then the song lists.
     */
    override fun getItem(position: Int): Fragment =
        if (position == AvailableView.CONTROL.position) HostFragment() else SongTabsFragment()
}
