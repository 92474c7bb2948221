package com.alsavik.utils;

/**
 * Where the app's foreground state came from: a screen coming to the front, or the user exiting.
 */
public enum TrackingSource {
    FOREGROUND,
    EXIT
}
