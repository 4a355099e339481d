/*
 * Runnable that moves from the splash screen to the start screen, then finishes the splash
 * activity so Back does not return to it.
 */
package app.tune.listeners;

import android.content.Intent;

import setc.aller.tune.SplashActivity;
import setc.aller.tune.StartActivity;

public class LaunchDelayTask implements Runnable {
    public final SplashActivity activity;

    public LaunchDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, StartActivity.class));

        activity.finish();
    }
}
