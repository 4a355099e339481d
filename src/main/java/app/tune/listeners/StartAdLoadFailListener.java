/*
 * Ad listener for the start screen whose single override, load failure, has an empty body and
 * ignores its error code.
 */
package app.tune.listeners;

import com.google.android.gms.ads.AdListener;

import setc.aller.tune.StartActivity;

public class StartAdLoadFailListener extends AdListener {
    public StartAdLoadFailListener(StartActivity activity) {}

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
