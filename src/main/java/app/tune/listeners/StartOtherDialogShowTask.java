/*
 * Runnable for the start screen that dismisses the ad counter's dialog and then shows the Facebook
 * interstitial, so the dialog is gone before the ad appears.
 */
package app.tune.listeners;

import setc.aller.tune.StartActivity;

public class StartOtherDialogShowTask implements Runnable {
    public final StartActivity activity;

    public StartOtherDialogShowTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        StartActivity.getAdCounter(activity).dialog.dismiss();

        StartActivity.getFacebookInterstitialAd(activity).show();
    }
}
