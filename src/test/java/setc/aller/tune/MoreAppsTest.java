/*
 * Tests MoreApp_Activity. The grid lists the six saved apps, and a tap opens that app's link,
 * falling back to the system chooser when nothing else resolves it. Back asks to share, then shows
 * an exit dialog whose yes opens developerUrl and whose no finishes the screen. The top and bottom
 * banners follow the display type.
 */
package setc.aller.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Preferences are saved before the build, so the grid and banners read them during setup.
     */
    private MoreApp_Activity open(String displayType) {
        AppTestSupport.savePreferences(displayType);
        return Robolectric.buildActivity(MoreApp_Activity.class).setup().get();
    }

    @Test
    public void gridShowsTheSavedAppsAndATapOpensTheLink() {
        MoreApp_Activity more = open("");
        // Six items, one for each name in APP_NAMES.
        assertEquals(6, more.moreAppsList.getAdapter().getItemCount());
        // tapItem sends raw touch events rather than performClick, so the grid's touch-listener
        // path is exercised; position 2 is "flashlight".
        AppTestSupport.tapItem(more.moreAppsList, 2);
        Intent intent = AppTestSupport.nextStarted(more);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppTestSupport.link("flashlight"), intent.getDataString());
    }

    @Test
    public void backAsksToShareThenShowsTheExitDialog() {
        MoreApp_Activity more = open("");
        more.onBackPressed();
        Dialog share = ShadowDialog.getLatestDialog();
        // Yes starts a share chooser and dismisses the prompt.
        share.findViewById(R.id.shareyes).performClick();
        assertEquals(Intent.ACTION_CHOOSER, AppTestSupport.nextStarted(more).getAction());
        assertFalse(share.isShowing());

        // A second back press shows the share prompt again, and choosing no moves on to the exit
        // dialog.
        more.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareno).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.yesbutton).performClick();
        // Yes opens developerUrl without finishing the screen.
        assertEquals(more.developerUrl, AppTestSupport.nextStarted(more).getDataString());
        assertFalse(more.isFinishing());

        // Opened directly this time; choosing no finishes the activity.
        more.showExitDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.nobutton).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void whereNoAppTakesALinkTheSystemChooserOpensIt() {
        MoreApp_Activity more = open("");
        // Only the system's chooser answers.
        AppTestSupport.onlyAnswered(new Intent(Intent.ACTION_CHOOSER));

        // A VIEW intent for the link does not resolve, so the app starts a chooser that wraps it.
        AppTestSupport.tapItem(more.moreAppsList, 2);
        Intent intent = AppTestSupport.nextStarted(more);
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        assertEquals(AppTestSupport.link("flashlight"), ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        more.showExitDialog();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.yesbutton).performClick();
        intent = AppTestSupport.nextStarted(more);
        // The exit dialog's yes falls back the same way, then dismisses the dialog.
        assertEquals(more.developerUrl, ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertFalse(exit.isShowing());
    }

    @Test
    public void bannersOfTheChosenNetworkTopAndBottom() {
        MoreApp_Activity facebook = open("0");
        assertTrue(facebook.topLayout.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(facebook.bottomLayout.getChildAt(0) instanceof com.facebook.ads.AdView);

        MoreApp_Activity google = open("1");
        assertTrue(google.topLayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(google.bottomLayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // savePreferences returns the stored preferences, so the banner id is cleared before the
        // screen is built.
        AppTestSupport.savePreferences("1").saveAdmobBanner("");
        MoreApp_Activity noId = Robolectric.buildActivity(MoreApp_Activity.class).setup().get();
        // With no banner id, the top slot stays empty.
        assertEquals(0, noId.topLayout.getChildCount());
    }
}
