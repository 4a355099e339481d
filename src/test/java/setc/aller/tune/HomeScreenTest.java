/*
 * Tests MainActivity. Its buttons open categories and favourites, share sends a chooser whose text
 * ends with the app's store link, and rate opens a market URI, or the web page when only that
 * resolves. Its native ad and banner come from the network chosen by the saved display type. The
 * last test drives AdManager directly to check that no banner appears with an empty id or without
 * a network.
 */
package setc.aller.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AdManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Preferences are saved before setup, since the screen places its ads while it is built.
     */
    private MainActivity open(String displayType) {
        AppTestSupport.savePreferences(displayType);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void buttonsOpenCategoriesFavouritesShareAndRate() {
        MainActivity home = open("");
        home.aringButton.performClick();
        // Taking each intent right after its click keeps the queue in step with the buttons.
        assertEquals(RingtoneCategoryActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        home.fringButton.performClick();
        assertEquals(FavRingActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());

        home.shareButton.performClick();
        Intent chooser = AppTestSupport.nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent itself is nested in the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=setc.aller.tune"));

        home.rateButton.performClick();
        assertEquals("market://details?id=setc.aller.tune", AppTestSupport.nextStarted(home).getDataString());
    }

    @Test
    public void rateOpensTheWebPageWhereNoMarketAppAnswers() {
        MainActivity home = open("");
        String web = "http://play.google.com/store/apps/details?id=setc.aller.tune";
        // Only the web VIEW intent resolves, so starting the market URI fails and rate falls back
        // to the web page.
        AppTestSupport.onlyAnswered(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));

        home.rateButton.performClick();
        assertEquals(web, AppTestSupport.nextStarted(home).getDataString());
    }

    @Test
    public void nativeAdAndBannerOfTheChosenNetworkAreShown() {
        MainActivity facebook = open("0");
        assertTrue(facebook.nativeAdLayout.getChildAt(0) instanceof NativeAdLayout);
        assertTrue(facebook.bottomLayout.getChildAt(0) instanceof com.facebook.ads.AdView);

        MainActivity google = open("1");
        assertTrue(google.nativeAdLayout.getChildAt(0) instanceof NativeContentAdView);
        assertTrue(google.bottomLayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void noBannerWithAnEmptyIdOrOffline() {
        MainActivity home = open("1");
        // A fresh AdManager on the same activity; changes made through its prefs field take effect
        // on the next showAd.
        AdManager ads = new AdManager(home);
        ads.prefs.saveAdmobBanner("");
        RelativeLayout layout = new RelativeLayout(home);
        ads.showAd(layout);
        // With an empty banner id, nothing is added to the layout.
        assertEquals(0, layout.getChildCount());

        ads.prefs.saveAdmobBanner("admob-banner");
        // With the id restored but no network, still nothing is added.
        AppTestSupport.goOffline();
        ads.showAd(layout);
        assertEquals(0, layout.getChildCount());
        // A home screen opened while offline gets no native ad either.
        assertEquals(0, open("1").nativeAdLayout.getChildCount());
    }
}
