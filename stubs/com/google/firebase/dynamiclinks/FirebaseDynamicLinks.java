// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks. A link is built locally as
// <domain prefix>?link=<deep link> (no shortening service); reading an intent's data takes the deep
// link back from its `link` parameter.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** Succeeds with null when the intent carries no dynamic link; fails when its deep link is not an absolute URL. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // Short links stay unresolved, unlike Dynamic Links, which resolves them online.
        Uri data = intent == null ? null : intent.getData();
        String link = data != null && data.isHierarchical() ? data.getQueryParameter("link") : null;
        if (link != null && Uri.parse(link).getScheme() == null) {
            return Tasks.forException(new IllegalArgumentException("Invalid deep link: " + link));
        }
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
