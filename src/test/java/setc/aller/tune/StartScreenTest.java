/*
 * Exercises the start screen across the saved display-type preference. Promoted apps from the
 * saved list fill two featured slots and two lists, and each opens its link. The start button
 * shows the chosen network's interstitial and then opens MainActivity, or opens it at once when no
 * ad can be shown. The native ad is bound by network, and back leads to MoreApp_Activity. Ad
 * listeners fire from tasks posted to the main looper, so tests that depend on ads poll with
 * AppTestSupport.waitFor.
 */
package setc.aller.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.common.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Preferences are saved before the activity is built, so the display type is already in place
     * while the screen sets itself up.
     */
    private StartActivity open(String displayType) {
        AppTestSupport.savePreferences(displayType);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void assertOpensLink(StartActivity start, String appName) {
        // nextStarted consumes the start it returns, so each call checks exactly one launch, in
        // order.
        Intent intent = AppTestSupport.nextStarted(start);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppTestSupport.link(appName), intent.getDataString());
    }

    @Test
    public void savedAppsFillTheFeaturedSlotsAndRowsAndOpenTheirLinks() {
        StartActivity start = open("1");
        // Icons arrive asynchronously; names and counts are checked only after both slots show a
        // drawable.
        AppTestSupport.waitFor(() -> start.appIcon1.getDrawable() != null && start.appIcon2.getDrawable() != null);
        assertEquals("photoframes", start.appName1.getText().toString());
        assertEquals("dailyquotes", start.appName2.getText().toString());
        assertEquals(2, start.topRecyclerView.getAdapter().getItemCount());
        assertEquals(2, start.bottomRecyclerView.getAdapter().getItemCount());

        start.firstAppLayout.performClick();
        assertOpensLink(start, "photoframes");
        start.secondAppLayout.performClick();
        assertOpensLink(start, "dailyquotes");
        // Index 1 of the top list and index 0 of the bottom list map to the third and fourth saved
        // apps.
        AppTestSupport.tapItem(start.topRecyclerView, 1);
        assertOpensLink(start, "voicerecorder");
        AppTestSupport.tapItem(start.bottomRecyclerView, 0);
        assertOpensLink(start, "callblocker");
    }

    @Test
    public void withOneSavedAppTheSlotsStayEmptyAndTheirTapsOpenNothing() {
        AppPreferences prefs = AppTestSupport.savePreferences("");
        // subList is a view of the loaded list, so it is copied into a new ArrayList before being
        // saved with only the first entry.
        prefs.saveList(new ArrayList<>(prefs.loadList().subList(0, 1)));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.firstAppLayout.performClick();
        start.secondAppLayout.performClick();
        // Null after both taps: with too few saved apps, neither featured slot launches anything.
        assertNull(AppTestSupport.nextStarted(start));
        start.startButton.performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void startButtonShowsTheLoadedInterstitialOfEachNetworkThenOpensHome() {
        // The same scenario runs for both networks, and displayType is passed as the assertion
        // message to show which one failed.
        for (String displayType : new String[] {"0", "1"}) {
            StartActivity start = open(displayType);
            start.startButton.performClick();
            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(displayType, waiting.isShowing());
            // While the waiting dialog shows, home has not been opened yet.
            assertNull(AppTestSupport.nextStarted(start));

            // The interstitial reports closed only in a posted task, so the test polls with
            // peekNextStartedActivity, which leaves the start queued for nextStarted.
            AppTestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(start).getComponent().getClassName());
            assertFalse(displayType, waiting.isShowing());
        }
    }

    @Test
    public void startButtonOpensHomeAtOnceWithoutTypeIdOrLoadedAd() {
        StartActivity noType = open("");
        noType.startButton.performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(noType).getComponent().getClassName());

        // Display type "0" with an empty value passed to saveFbInter still opens home on the first
        // tap.
        AppTestSupport.savePreferences("0").saveFbInter("");
        StartActivity noId = Robolectric.buildActivity(StartActivity.class).setup().get();
        noId.startButton.performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(noId).getComponent().getClassName());

        // Going offline before building the screen means no ad loads, so the tap opens home
        // directly.
        AppTestSupport.goOffline();
        StartActivity offline = open("1");
        offline.startButton.performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(offline).getComponent().getClassName());
    }

    @Test
    public void nativeAdOfTheChosenNetworkIsBoundIntoItsContainer() {
        StartActivity facebook = open("0");
        assertTrue(facebook.nativeAdContainer.getChildAt(0) instanceof NativeAdLayout);
        assertNotNull(facebook.findViewById(R.id.ad_choices_container));

        StartActivity google = open("1");
        assertTrue(google.nativeAdContainer.getChildAt(0) instanceof NativeContentAdView);
        // NativeContentAd offers no call-to-action text, so "Open" is set by the screen rather
        // than taken from the ad.
        assertEquals("Open", ((android.widget.TextView) google.findViewById(R.id.contentad_call_to_action)).getText().toString());

        StartActivity none = open("");
        // With an empty display type, nothing is inflated into the container.
        assertEquals(0, none.nativeAdContainer.getChildCount());
    }

    @Test
    public void backOpensTheMoreAppsScreen() {
        StartActivity start = open("");
        start.onBackPressed();
        // Back finishes this screen as well as starting MoreApp_Activity.
        assertTrue(start.isFinishing());
        assertEquals(MoreApp_Activity.class.getName(), AppTestSupport.nextStarted(start).getComponent().getClassName());
    }
}
