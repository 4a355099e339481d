/*
 * Forwards a native ad to the start activity once that same ad has finished loading. Error, click,
 * impression and media download callbacks are received but left empty.
 */
package app.tune.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import setc.aller.tune.StartActivity;

public class StartNativeAdListener implements NativeAdListener {
    public final StartActivity activity;
    public final NativeAd nativeAd;

    public StartNativeAdListener(StartActivity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Matching by reference skips callbacks about other ads, and a null ad held here forwards
        // nothing.
        if (nativeAd != null && nativeAd == ad) {
            StartActivity.forwardNativeAd(activity, nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
