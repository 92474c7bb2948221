// Stand-in for Play Core's AppUpdateManager. There is no store to ask, so it always answers that
// no update is available, and no update flow can start.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE));
    }

    /** Returns whether a flow started: never, as no update type is allowed without an update. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        return info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType));
    }
}
