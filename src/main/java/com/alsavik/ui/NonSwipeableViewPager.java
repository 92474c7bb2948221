package com.alsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager that ignores all touch input, so pages change only from code, at a fixed scroll duration.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Replaces the private scroller field of ViewPager via reflection; if the field is absent
        // the default scroller stays in use.
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false; // return false to disable scrolling
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false; // return false to disable scrolling
    }

    public static class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Any requested duration is replaced with 350 ms so programmatic page changes always
            // take the same time.
            duration = 350;
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
