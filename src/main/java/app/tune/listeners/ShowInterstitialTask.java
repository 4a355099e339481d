/*
 * Runnable that closes the dialog held by the category activity's ads manager and then shows its
 * interstitial ad, in that order so the dialog is gone before the ad appears.
 */
package app.tune.listeners;

import setc.aller.tune.RingtoneCategoryActivity;

public class ShowInterstitialTask implements Runnable {
    public final RingtoneCategoryActivity activity;

    public ShowInterstitialTask(RingtoneCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RingtoneCategoryActivity.getAdsManager(activity).dialog.dismiss();

        RingtoneCategoryActivity.getInterstitialAd(activity).show();
    }
}
