/*
 * Audience Network interstitial callback for the category screen: only dismissal does anything,
 * calling the activity to open the ringtone screen, so navigation waits until the user closes the
 * ad.
 */
package app.tune.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import setc.aller.tune.RingtoneCategoryActivity;

public class CategoryInterstitialAdListener implements InterstitialAdListener {
    public final RingtoneCategoryActivity activity;

    public CategoryInterstitialAdListener(RingtoneCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.openRingtoneActivity();
    }

    // Empty implementations for other methods
    @Override
    public void onAdLoaded(Ad ad) {}
    @Override
    public void onAdClicked(Ad ad) {}
    @Override
    public void onLoggingImpression(Ad ad) {}
    /**
     * A load or display error leaves the user on the category screen, since only dismissal
     * triggers navigation.
     */
    @Override
    public void onError(Ad ad, AdError adError) {}
    @Override
    public void onInterstitialDisplayed(Ad ad) {}
}
