/*
 * Ad listener whose single override, load failure, has an empty body, so a failed load changes
 * nothing on screen.
 */
package app.tune.listeners;

import com.google.android.gms.ads.AdListener;

import setc.aller.tune.MainActivity;

public class MainAdLoadFailListener extends AdListener {
    public MainAdLoadFailListener(MainActivity activity) {}

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
