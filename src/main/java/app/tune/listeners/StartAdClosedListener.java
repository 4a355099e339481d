/*
 * Ad listener for the start screen that opens the main screen once the ad it is attached to is
 * closed.
 */
package app.tune.listeners;

import com.google.android.gms.ads.AdListener;

import setc.aller.tune.StartActivity;

public class StartAdClosedListener extends AdListener {
    public final StartActivity activity;

    public StartAdClosedListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.openMainActivity();
    }
}
