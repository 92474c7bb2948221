// Stand-in for Play Core's AppUpdateInfo: whether an update is available and may be started.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    static final int UPDATE_NOT_AVAILABLE = 1;
    static final int UPDATE_AVAILABLE = 2;

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Ignores the options, unlike Play Core, which checks whether the requested update type is
     * allowed.
     */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return updateAvailability == UPDATE_AVAILABLE;
    }
}
