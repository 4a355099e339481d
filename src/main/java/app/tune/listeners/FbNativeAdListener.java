/*
 * Waits for a native ad from the Audience Network SDK. Once the ad it was built with has loaded,
 * it passes that ad to the main activity to show; every other callback has an empty body.
 */
package app.tune.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import setc.aller.tune.MainActivity;

public class FbNativeAdListener implements NativeAdListener {
    public final MainActivity activity;
    public final NativeAd nativeAd;

    public FbNativeAdListener(MainActivity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // The reference check ignores callbacks about any other ad, and a null ad held here shows
        // nothing.
        if (nativeAd != null && nativeAd == ad) {
            MainActivity.showNativeAd(activity, nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onMediaDownloaded(Ad ad) {}
}
