// Stand-in for Play Core's AppUpdateOptions: the update type asked for. Without an available
// update no type is allowed (see AppUpdateInfo), so the type is not kept.
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    private AppUpdateOptions() {
    }

    public static AppUpdateOptions defaultOptions(int updateType) {
        return new AppUpdateOptions();
    }
}
