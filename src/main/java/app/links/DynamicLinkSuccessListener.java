package app.links;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.alsavik.ui.SharedSongActivity;
import com.alsavik.ui.TabActivity;

/**
 * Opens the shared song named by a song link's songId parameter; without a link or songId nothing
 * happens. The song screen answers with request code 9002, as the profile screen does.
 */
public final class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final TabActivity activity;

    public DynamicLinkSuccessListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData data) {
        // A null result means no link is pending and is handled like a link without songId.
        Uri link = data == null ? null : data.getLink();
        // getQueryParameter throws on opaque URIs such as "mailto:x", so those are ruled out
        // first.
        String songId = link == null || !link.isHierarchical() ? null : link.getQueryParameter("songId");
        if (songId == null || songId.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, SharedSongActivity.class);
        intent.putExtra("songId", songId);
        // Started from the tab activity, so the 9002 result arrives in its onActivityResult.
        activity.startActivityForResult(intent, 9002);
    }
}
