/*
 * Resumes navigation after an AdMob ad closes: once the ad is dismissed, the held category
 * activity opens the ringtone screen.
 */
package app.tune.listeners;

import com.google.android.gms.ads.AdListener;

import setc.aller.tune.RingtoneCategoryActivity;

public class CategoryAdClosedListener extends AdListener {
    public final RingtoneCategoryActivity activity;

    public CategoryAdClosedListener(RingtoneCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.openRingtoneActivity();
    }
}
