/*
 * Opens one of a user's social links from a profile screen, with linkType picking Facebook,
 * YouTube or Twitter. Each branch reads the link from the user detail. If the link is null or
 * empty, or the user detail itself is null, the click does nothing; otherwise the activity opens
 * the URL and a visit event is logged.
 */
package app.listeners;

import android.view.View;

import com.alsavik.model.UserDetail;
import com.alsavik.ui.ProfileActivity;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class SocialLinkClickListener implements View.OnClickListener {
    // 0: Facebook, 1: YouTube, otherwise Twitter
    public final int linkType;
    public final UserDetail userDetail;
    public final ProfileActivity activity;

    @Override
    public final void onClick(View view) {
        // Filled only once a non-empty link has been found, then checked for null before openUrl.
        String link = null;
        String currentLink;
        switch (this.linkType) {
            case 0: {
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                if (this.userDetail == null) {
                    currentLink = null;
                } else {
                    currentLink = this.userDetail.getFacebookLink();
                }

                // The link is read a second time for opening, and checkNotNull throws a
                // NullPointerException if that read is null.
                if (currentLink != null && currentLink.length() != 0) {
                    if (this.userDetail != null) {
                        link = this.userDetail.getFacebookLink();
                    }

                    Intrinsics.checkNotNull(link);
                    profileActivity.openUrl(link);
                    // For Facebook the event is logged after the URL opens, so an openUrl that
                    // throws means no event; YouTube and Twitter log first.
                    Analytics.log(new AnalyticsEvent("FACEBOOK_ACCOUNT_VISITED"));
                }
                return;
            }
            case 1: {
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                if (this.userDetail == null) {
                    currentLink = null;
                } else {
                    currentLink = this.userDetail.getYoutubeLink();
                }

                if (currentLink != null && currentLink.length() != 0) {
                    Analytics.log(new AnalyticsEvent("YOUTUBE_CHANNEL_VISITED"));
                    if (this.userDetail != null) {
                        link = this.userDetail.getYoutubeLink();
                    }

                    Intrinsics.checkNotNull(link);
                    profileActivity.openUrl(link);
                }
                return;
            }
            default: {
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                if (this.userDetail == null) {
                    currentLink = null;
                } else {
                    currentLink = this.userDetail.getTwitterLink();
                }

                if (currentLink != null && currentLink.length() != 0) {
                    Analytics.log(new AnalyticsEvent("TWITTER_ACCOUNT_VISITED"));
                    if (this.userDetail != null) {
                        link = this.userDetail.getTwitterLink();
                    }

                    Intrinsics.checkNotNull(link);
                    profileActivity.openUrl(link);
                }
                return;
            }
        }
    }

    /**
     * userDetail may be null; every branch checks it before reading a link.
     */
    public SocialLinkClickListener(UserDetail userDetail, ProfileActivity activity, int linkType) {
        this.linkType = linkType;
        this.userDetail = userDetail;
        this.activity = activity;
    }
}
