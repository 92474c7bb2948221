/*
 * Shows a full-screen MotionLayout splash and hands off to TabActivity once a transition in that
 * layout completes. onCreate sets the window and content, finds the motion layout, posts a
 * TaskRunnable to run after a short delay, and installs the transition listener that performs the
 * hand-off.
 */
package com.alsavik.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.appcompat.app.AppCompatActivity
import app.tasks.TaskRunnable

class SplashActivity : AppCompatActivity() {

    lateinit var motionLayout: MotionLayout

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the window to full screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Set the content view to the layout file 'activity_splash'
        setContentView(com.alsavik.R.layout.activity_splash)

        // Initialize MotionLayout
        motionLayout = findViewById(com.alsavik.R.id.motion_layout_splash)

        // The no-argument Handler uses the looper of the calling thread, which is the main thread
        // in onCreate, so the runnable runs there 100 ms after this line.
        Handler().postDelayed(TaskRunnable(this), 100L)
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, i: Int, i1: Int) {

            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            // This fires for whichever state i the layout settles in. Nothing else in this class
            // leaves the splash, so if no transition completes, the screen stays.
            override fun onTransitionCompleted(
                motionLayout: MotionLayout?,
                i: Int
            ) {
                startActivity(Intent(this@SplashActivity, TabActivity::class.java).apply {
                    // NEW_TASK combined with CLEAR_TASK drops the splash and anything else in the
                    // task, so Back from TabActivity cannot return here.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                i: Int,
                b: Boolean,
                progress: Float
            ) {
            }

        })

    }
}
