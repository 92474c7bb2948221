/*
 * Hosts the two-tab main screen and wires it to playback, preferences, analytics and remote
 * services. onCreate binds and starts AudioMixerService at most once across instances and builds a
 * controls tab and a songs tab over a non-swipeable pager. It then restores the last tab and
 * starts the update check, the user fetch and the dynamic-link lookup. Selection flows both ways,
 * since the tab listener moves the pager and the pager listener moves the tab, and each selection
 * recolours the tabs, stores the view and logs an event. onResume and onPause add and remove a
 * Firestore profile listener, and onDestroy undoes the binding and the receiver.
 */
package com.alsavik.ui

import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import analytics.Analytics
import analytics.AnalyticsEvent
import app.api.ServiceFactory
import app.links.DynamicLinkSuccessListener
import app.listeners.ClickHandler
import app.listeners.AudioSourceOrExitClickListener
import app.listeners.CloseDialogClickListener
import app.listeners.DynamicLinkErrorListener
import app.listeners.ProfileImageListener
import app.orchestra.CountPagerAdapter
import preferences.PreferenceKey
import preferences.PreferenceManager
import app.song.AudioFocusHandler
import app.song.ForegroundState
import app.song.UserDetailCallback
import app.tasks2.AppUpdateState
import app.tasks2.CommentMenuListener
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.alsavik.model.Song
import com.alsavik.model.Songs
import com.alsavik.service.AudioMixerService
import com.alsavik.ui.model.AvailableView
import com.alsavik.utils.CustomViewPager
import com.alsavik.utils.TrackingSource
import playback.AudioServiceManager
import playback.PlaybackManager

class TabActivity : AppCompatActivity() {

    companion object {
        /**
         * Stores the AvailableView of the last selected tab. onCreate reads it to choose the
         * opening tab, and onTabSelected writes it.
         */
        @JvmField
        val currentView = PreferenceKey("currentView", AvailableView::class.java, true)
        /**
         * This counter is incremented on every onCreate from a default of 0, so the first launch
         * stores 1.
         */
        @JvmField
        val appLaunchCount = PreferenceKey("app_launch_count", Int::class.java, true)
    }

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: CustomViewPager
    private lateinit var profileImage: ImageView
    private lateinit var actionbarTitle: TextView
    // The avatar's document listener while the screen is visible
    private var profileImageRegistration: ListenerRegistration? = null
    /**
     * Created in onCreate and used again in onDestroy to unregister its receiver, so onDestroy
     * relies on onCreate having run.
     */
    private lateinit var audioFocusHandler: AudioFocusHandler
    // Whether this activity bound the playback service, so onDestroy unbinds it
    private var boundService = false

    /**
     * These accessors read lateinit fields, so calling them before onCreate assigns the fields
     * throws UninitializedPropertyAccessException.
     */
    fun getProfileImage(): ImageView = profileImage

    fun getTabLayout(): TabLayout = tabLayout

    fun getViewPager(): CustomViewPager = viewPager

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // The controls page index is taken from AvailableView's mapping rather than from a fixed
        // number.
        val tabPosition =
            AvailableView.CONTROL.getPosition()

        // Only a result for request code 9002 whose data has showControlsTab set to true switches
        // pages. Any other result, or a missing extra (read as false), leaves the current tab in
        // place.
        if (requestCode == 9002 && data != null) {
            val showControlsTab = data.getBooleanExtra("showControlsTab", false)
            if (showControlsTab) {
                // Switch to the controls tab
                getViewPager().currentItem = tabPosition
            }
        }
    }


    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(com.alsavik.R.id.drawer_layout)

        // Back first closes an open start drawer. Only when the drawer is already closed does it
        // ask before exiting.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Do you want to exit?")
            // The YES action is handled by AudioSourceOrExitClickListener, which receives this
            // activity. NO uses a shared listener instance.
            builder.setPositiveButton("YES", AudioSourceOrExitClickListener(
                this
            ))
            builder.setNegativeButton("NO", CloseDialogClickListener.INSTANCE)
            builder.create().show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.alsavik.R.layout.activity_main)
        //start service

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Locking on AudioServiceManager makes the isBound check and the set a single step, so two
        // main screens cannot both bind. An instance that finds isBound true skips binding and
        // keeps boundService false.
        synchronized(AudioServiceManager) {
            if (!AudioServiceManager.isBound) {
                try {
                    val serviceIntent = Intent(this, AudioMixerService::class.java)

                    // Bind to the service
                    bindService(serviceIntent, AudioServiceManager.serviceConnection, BIND_ABOVE_CLIENT)

                    // Start as a foreground service (compatible with Android 8+)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android 8 on, a service started this way must call startForeground
                        // within a few seconds or the system stops it.
                        startForegroundService(serviceIntent)
                    } else {
                        startService(serviceIntent)
                    }

                    // Both flags are set only after every call above has returned. If one of those
                    // calls throws, isBound stays false and a later onCreate tries again.
                    AudioServiceManager.isBound = true
                    boundService = true
                } catch (e: IllegalStateException) {
                    // Either failure only shows a toast, and the screen goes on loading without
                    // the service.
                    Toast.makeText(this, "Error: Need permission to start audio service", Toast.LENGTH_SHORT).show()

                } catch (e: SecurityException) {
                    Toast.makeText(this, "Error: Need permission to start audio service", Toast.LENGTH_SHORT).show()
                }
            }
        }

        Analytics.log(AnalyticsEvent("APP_LAUNCHED"))


        val toolbar = findViewById<Toolbar>(com.alsavik.R.id.toolbar)
        setSupportActionBar(toolbar)


        // Seeds the song list with one Song holding the playback manager's current selection and
        // makes that song current.
        val song = Song("").apply { add(PlaybackManager.getSelection()) }
        Songs.instance.add(song)
        Songs.instance.setCurrent(song)

        audioFocusHandler = AudioFocusHandler(this)
        // Requests lasting focus on the music stream. The result is not used, so setup continues
        // whether or not focus is granted.
        audioFocusHandler.audioManager.requestAudioFocus(
            audioFocusHandler.focusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // The noisy-audio broadcast fires when output leaves headphones, for example on
        // unplugging. onDestroy undoes this registration.
        registerReceiver(audioFocusHandler.becomingNoisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))

        // Count app launches
        val count = PreferenceManager.get(appLaunchCount, 0) + 1
        PreferenceManager.put(appLaunchCount, count)

        actionbarTitle = findViewById(com.alsavik.R.id.action_bar_title)
        profileImage = findViewById(com.alsavik.R.id.profile_image)

        getProfileImage().setOnClickListener(ClickHandler(this))

        tabLayout = findViewById(com.alsavik.R.id.tab_layout)
        val layoutInflater = LayoutInflater.from(baseContext)

        // Inflate and set the custom view for the first tab
        val controlsTabView = layoutInflater.inflate(
            com.alsavik.R.layout.tab_controls,
            getTabLayout(),
            false
        ) as LinearLayout
        val firstTab = getTabLayout().newTab()
        firstTab.customView = controlsTabView
        // The select flag is true only while the strip is empty. So the controls tab becomes index
        // 0 and is selected, and the songs tab, added when one tab is already present, becomes
        // index 1 and stays unselected.
        getTabLayout().addTab(firstTab, getTabLayout().tabCount == 0)

        // Inflate and set the custom view for the second tab
        val songsTabView =
            layoutInflater.inflate(com.alsavik.R.layout.tab_songs, getTabLayout(), false) as LinearLayout
        val secondTab = getTabLayout().newTab()
        secondTab.customView = songsTabView
        getTabLayout().addTab(secondTab, getTabLayout().tabCount == 0)

        val listenImage = songsTabView.findViewById<ImageView>(com.alsavik.R.id.songs_image)
        val composeImage = controlsTabView.findViewById<ImageView>(com.alsavik.R.id.compose_image)
        val listenText = songsTabView.findViewById<TextView>(com.alsavik.R.id.tab_listen)
        val composeText = controlsTabView.findViewById<TextView>(com.alsavik.R.id.tab_compose)

        // This initial tint assumes the controls tab is selected. After that, onTabSelected keeps
        // both tabs' icons and labels in step.
        composeImage.setColorFilter(getResources().getColor(com.alsavik.R.color.tab_color_selected), PorterDuff.Mode.SRC_ATOP)
        listenImage.setColorFilter(getResources().getColor(com.alsavik.R.color.bottom_tab_text_white), PorterDuff.Mode.SRC_ATOP)

        viewPager = findViewById(com.alsavik.R.id.pager)
        // With swiping off, pages change only through tab selection or through code that sets
        // currentItem.
        getViewPager().setPagingEnabled(false)

        // The adapter is sized from the tab count, two here, so its pages line up with the tab
        // indices.
        val pagerAdapter = CountPagerAdapter(supportFragmentManager, getTabLayout().getTabCount())
        getViewPager().setAdapter(pagerAdapter)
        // Setting the limit equal to the page count keeps both pages attached while the other one
        // is shown.
        getViewPager().setOffscreenPageLimit(getTabLayout().getTabCount())


        // Keep the tab selection in sync with the pager: the listener moves the tab indicator as
        // pages change.
        getViewPager().addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(getTabLayout()))

        // This listener runs on every selection, including the restore below and page changes made
        // in code, because the page-change listener above selects the matching tab.
        getTabLayout().addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                getViewPager().currentItem = position

                // Looks up the same tab layout again and writes it back into the field.
                tabLayout = findViewById(com.alsavik.R.id.tab_layout)
                getTabLayout().setSelectedTabIndicatorColor(
                    getResources().getColor(com.alsavik.R.color.app_blue)
                )
                // fromPosition maps the index back to the enum. The result, null or not, is stored
                // as the remembered view and sent with the event.
                val view: AvailableView? =
                    AvailableView.fromPosition(position)
                PreferenceManager.put(currentView, view)
                // Handle tab selection events
                if (getTabLayout().getSelectedTabPosition() == 0) {
                    composeImage.setColorFilter(getResources().getColor(com.alsavik.R.color.tab_color_selected),
                        PorterDuff.Mode.SRC_ATOP)
                    listenImage.setColorFilter(getResources().getColor(com.alsavik.R.color.bottom_tab_text_white),
                        PorterDuff.Mode.SRC_ATOP)
                    composeText.setTextColor(getResources().getColor(com.alsavik.R.color.bottom_tab_text_white))
                    listenText.setTextColor(getResources().getColor(com.alsavik.R.color.bottom_tab_text))
                    actionbarTitle.setText("")
                }
                if (getTabLayout().getSelectedTabPosition() == 1) {
                    listenImage.setColorFilter(
                        getResources().getColor(com.alsavik.R.color.tab_color_selected),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    composeImage.setColorFilter(getResources().getColor(com.alsavik.R.color.bottom_tab_text_white),
                        PorterDuff.Mode.SRC_ATOP)
                    composeText.setTextColor(getResources().getColor(com.alsavik.R.color.bottom_tab_text))
                    listenText.setTextColor(getResources().getColor(com.alsavik.R.color.bottom_tab_text_white))
                    actionbarTitle.setText(com.alsavik.R.string.songs)
                }
                // Log the TAB_VIEWED event
                val tabViewedEvent = AnalyticsEvent("TAB_VIEWED")
                tabViewedEvent.put("tab", view)
                Analytics.log(tabViewedEvent)
                // Emits true on the shared tabViewed subject once per selection, after the event
                // is logged.
                ForegroundState.tabViewed.onNext(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Restoring the tab that addTab already selected arrives here, not in onTabSelected.
            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
        })

        // Falls back to CONTROL when nothing is stored.
        val selectedAvailableView = PreferenceManager.get(currentView, AvailableView.CONTROL)
        // A stored view that no longer exists reads null and counts as out of range.
        var selectedTabIndex = selectedAvailableView?.getPosition() ?: -1
        // Clamps to the first tab. With two tabs, a stored position of 2 or -1 both become 0, so
        // getTabAt returns a tab and the !! below holds.
        if (selectedTabIndex >= getTabLayout().getTabCount() || selectedTabIndex < 0) selectedTabIndex = 0
        val tab = getTabLayout().getTabAt(selectedTabIndex)
        // Whichever callback this selection triggers, the tab listener runs once here, so the
        // stored view, colours and title are set on every start.
        tab!!.select()

        // The class lock and AppUpdateState flag keep the check from running again once an update
        // has been started.
        synchronized(AppUpdateState::class.java) {
            // The whole update check is skipped while AppUpdateState reports an update in
            // progress.
            if (!AppUpdateState.updateInProgress) {
                val requestClient = AppUpdateManagerFactory.create(this)



                // Fetching update info is asynchronous. CommentMenuListener receives the result on
                // the main thread, together with the same manager.
                val request = requestClient.appUpdateInfo
                request.addOnSuccessListener(TaskExecutors.MAIN_THREAD, CommentMenuListener(this, requestClient))
            }
        }



        // Builds a client with the two flags shown and queues the user request without blocking.
        // UserDetailCallback, constructed with this activity, receives the response.
        val call =
            ServiceFactory.create(
                true, false
            ).getUser()
        call.enqueue(UserDetailCallback(this))
        // Reads any dynamic link from the launching intent. These listeners are tied to the
        // activity, so they are dropped when it stops and a later result is not delivered.
        FirebaseDynamicLinks.getInstance().getDynamicLink(
            getIntent())
            .addOnSuccessListener(this, DynamicLinkSuccessListener( this))
            .addOnFailureListener(this, DynamicLinkErrorListener.ERROR_LOGGER)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(com.alsavik.R.menu.main2, menu)
        // Returning true shows the inflated menu.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with registerReceiver in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(audioFocusHandler.becomingNoisyReceiver)
        // A later main screen binds the service again.
        if (boundService) {
            // Guarded by boundService, so an instance that skipped binding never unbinds the
            // connection another instance owns.
            unbindService(AudioServiceManager.serviceConnection)
            AudioServiceManager.isBound = false
        }
        // Song files are deleted on both stop and destroy; the list built in onCreate and the
        // current song stay in memory.
        Songs.instance.deleteAll()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.getItemId()

        //noinspection SimplifiableIfStatement
        if (id == com.alsavik.R.id.action_settings) {
            // Settings opens as a separate activity. The click is logged with its source and
            // consumed by returning true, while other items go to the superclass.
            val settings = Intent(this, SettingsScreenActivity::class.java)
            startActivity(settings)

            val settingsLaunchedEvent = AnalyticsEvent("SETTINGS_LAUNCHED")
            settingsLaunchedEvent.putString("source", "onOptionsItemSelected")
            Analytics.log(settingsLaunchedEvent)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Every resume publishes FOREGROUND as the current tracking source.
        ForegroundState.source.onNext(TrackingSource.FOREGROUND)

        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        // The profile image shows only for a signed-in, non-anonymous user; otherwise it is
        // hidden.
        if (currentUser != null && !currentUser.isAnonymous) {
            // The snapshot listener below watches the users document keyed by the Firebase uid.
            // Each snapshot, including the first, goes to ProfileImageListener.
            getProfileImage().setVisibility(View.VISIBLE)

            // Listen for changes to the user's document
            val listener = ProfileImageListener(this)
            // The listener is registered again each time the activity resumes and removed in onPause.
            profileImageRegistration = FirebaseFirestore.getInstance().collection("users").document(currentUser.uid)
                .addSnapshotListener(listener)
        }else{
            getProfileImage().setVisibility(View.GONE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing and clearing the registration keeps repeated resumes from stacking listeners.
        // For a signed-out or anonymous user it is already null, and nothing happens.
        profileImageRegistration?.remove()
        profileImageRegistration = null
    }

    override fun onStop() {
        super.onStop()
        // This runs on every stop, so deleteAll is called whenever the screen leaves view, not
        // only when it is destroyed.
        Songs.instance.deleteAll()
    }
}
