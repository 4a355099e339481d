/*
 * Tests the splash start-up job. It requests the ad configuration for the activity's package name,
 * saves the ad ids, display type and more-app list into AppPreferences, dismisses its dialog and
 * opens StartActivity. A subclass that reports an unknown package, and an offline run, check that
 * StartActivity still opens, with a toast for the unregistered package and no list saved.
 */
package setc.aller.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    /** The splash as the host starts it for a package the ad-config server doesn't know. */
    public static class UnknownPackageSplash extends SplashActivity {
        @Override
        public String getPackageName() {
            return "com.example.unknown";
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void splashSavesWhatTheServerSentAndOpensStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits through the request until an intent is queued; peek leaves it for the next line to
        // take.
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash's dialog is closed before the next screen opens.
        assertFalse(splash.adsManager.dialog.isShowing());
        AppPreferences prefs = new AppPreferences(splash);
        assertEquals("1", prefs.getDisplayAdType());
        assertEquals("admob-interstitial-7003", prefs.getAdmobInterstitialId());
        assertEquals("admob-native-7005", prefs.getAdmobNativeId());
        assertEquals("fb-banner-8002", prefs.getFbBannerId());
        // The app id is read directly from the underlying SharedPreferences under admobAppIdKey.
        assertEquals("admob-app-7001", prefs.prefs.getString(prefs.admobAppIdKey, ""));
        // The saved list holds six entries in the server's order, with display names and logo
        // URLs.
        assertEquals(6, prefs.loadList().size());
        assertEquals("Photo Frames", prefs.loadList().get(0).getAppName());
        assertEquals("http://www.adconfig.example/images/photoframes.png", prefs.loadList().get(0).getAppLogo());
    }

    @Test
    public void withoutDetailsTheSplashStillOpensStart() {
        SplashActivity unknown = Robolectric.buildActivity(UnknownPackageSplash.class).setup().get();
        AppTestSupport.waitFor(() -> shadowOf(unknown).peekNextStartedActivity() != null);
        assertEquals("App is not registered: com.example.unknown", ShadowToast.getTextOfLatestToast());
        assertEquals(StartActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
        assertFalse(unknown.adsManager.dialog.isShowing());
        // An unknown package leaves the more-app list empty.
        assertTrue(new AppPreferences(unknown).loadList().isEmpty());

        AppTestSupport.goOffline();
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline there is no request to wait on, and two seconds of looper time are enough for
        // the splash to move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(offline.adsManager.dialog.isShowing());
        // With nothing ever saved, Start opens with its slots and rows empty.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        assertEquals("", start.url1);
    }
}
