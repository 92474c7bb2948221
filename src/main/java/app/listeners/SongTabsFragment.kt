/*
 * Hosts the song tabs: a ViewPager with five song list pages and a row of text views that act as
 * tab headers. onCreateView inflates and binds the layout, fills the pager adapter and marks the
 * latest header as selected. It then gives each header a click listener built with the pager and
 * the headers it must restyle. The binding lives only between onCreateView and onDestroyView.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.orchestra.TabsPagerAdapter
import app.recordings.RecordingsFragment
import com.alsavik.R
import com.alsavik.databinding.SongTabsBinding

class SongTabsFragment : Fragment() {
    @JvmField
    var binding: SongTabsBinding? = null

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment take part in options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.song_tabs, container, false)
        binding = SongTabsBinding.bind(view)
        // A non-null local copy, so the setup below need not handle a null binding.
        val binding = binding as SongTabsBinding

        // With five pages, a limit of 4 keeps every other page loaded whichever page is shown.
        binding.viewpager.offscreenPageLimit = 4

        val adapter = TabsPagerAdapter(childFragmentManager)
        // Add order sets the page indices, and the click listeners below rely on them: latest,
        // popular and favourites select pages 0, 1 and 3, my songs 2 and recordings 4.
        adapter.addFragment(SongsFeedWithRemoval())

        adapter.addFragment(PopularSongsFragment())
        adapter.addFragment(SongsFragment())
        adapter.addFragment(FavouriteSongsFragment())
        adapter.addFragment(RecordingsFragment())

        binding.viewpager.adapter = adapter

        // Page 0 is the pager's starting page, so the latest header starts highlighted.
        binding.latestTextview.setBackgroundResource(R.drawable.song_tabs_selected)
        binding.latestTextview.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_white))
        binding.allSongs.setTextColor(ContextCompat.getColor(requireContext(), R.color.frequency_text))


        binding.allSongs.setOnClickListener(SongTabClickListener(binding.viewpager, binding.allSongs, this, binding.latestTextview, binding.popularTextview, binding.favouritesTextview, binding.recordingsList, binding.mysongsTextview))
        binding.myUploads.setOnClickListener(SongTabClickListener(binding.viewpager, binding.latestTextview, binding.popularTextview, binding.favouritesTextview, binding.mysongsTextview, binding.recordingsList, this, binding.allSongs))

        binding.mysongsTextview.setOnClickListener(NotesTabOrLikeClickListener(binding.viewpager, binding.mysongsTextview, this, binding.recordingsList))
        // The last argument differs per header: 0, 1 and 2 for latest, popular and favourites.
        binding.latestTextview.setOnClickListener(TabClickListener(binding.viewpager, binding.latestTextview, this, binding.favouritesTextview, binding.popularTextview, 0))
        binding.popularTextview.setOnClickListener(TabClickListener(binding.viewpager, binding.popularTextview, this, binding.latestTextview, binding.favouritesTextview, 1))
        binding.favouritesTextview.setOnClickListener(TabClickListener(binding.viewpager, binding.favouritesTextview, this, binding.latestTextview, binding.popularTextview, 2))
        binding.recordingsList.setOnClickListener(TabSelectListener(binding.viewpager, binding.recordingsList, this, binding.popularTextview, binding.latestTextview, binding.favouritesTextview, binding.mysongsTextview))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held after the view is gone.
        binding = null
    }
}
