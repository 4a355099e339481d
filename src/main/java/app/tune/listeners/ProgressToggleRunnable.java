/*
 * Runnable for the category screen's ad flow: it dismisses the ads manager's progress dialog and
 * then shows the AdMob interstitial.
 */
package app.tune.listeners;

import setc.aller.tune.RingtoneCategoryActivity;

public class ProgressToggleRunnable implements Runnable {
    public final RingtoneCategoryActivity activity;

    public ProgressToggleRunnable(RingtoneCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RingtoneCategoryActivity.getAdsManager(activity).dialog.dismiss();
        RingtoneCategoryActivity.getAdmobInterstitial(activity).show();
    }
}
