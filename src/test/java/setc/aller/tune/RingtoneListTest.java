/*
 * Tests RingtoneActivity, which loads a category's ringtones from the server page by page. The
 * tests cover the first page, loading the next page when the list scrolls to its end, and the
 * toast past the last page. They also cover the entry rules of RingtoneResponseListener, previews
 * through ShadowMediaPlayer (switching rows, a failing source, stopping on leave), the favourite
 * heart backed by FavoriteDbHelper, and opening SetRingActivity.
 */
package setc.aller.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import app.tune.listeners.RingtoneResponseListener;
import setc.aller.tune.storage.FavoriteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    static final String AUDIO = "http://ringtones.example/audio/";

    /**
     * Kept so a test can drive the activity's lifecycle after open, as the preview test does with
     * pause and stop.
     */
    private ActivityController<RingtoneActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.savePreferences("");
    }

    private RingtoneActivity open(String categoryId, int rows) {
        // The "cate" extra's value does not matter to these tests.
        Intent intent = new Intent().putExtra("id", categoryId).putExtra("cate", "any");
        controller = Robolectric.buildActivity(RingtoneActivity.class, intent).setup();
        RingtoneActivity screen = controller.get();
        // Waits for both the model count and a laid-out row, since rows are then read through
        // their view holders.
        AppTestSupport.waitFor(() -> screen.ringtones.size() == rows && screen.ringtoneRecycler.getChildCount() > 0);
        return screen;
    }

    private static RingtoneActivity.RingtoneAdapter.RingtoneViewHolder row(RingtoneActivity screen, int position) {
        return (RingtoneActivity.RingtoneAdapter.RingtoneViewHolder) screen.ringtoneRecycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pagesLoadAsTheListScrollsToItsEnd() {
        // Category "1" returns ten rows on its first page.
        RingtoneActivity screen = open("1", 10);
        assertEquals("Tum Hi Ho", row(screen, 0).nameText.getText().toString());
        assertEquals("00:47", row(screen, 0).durationText.getText().toString());
        assertEquals(AUDIO + "tum_hi_ho.mp3", screen.ringtones.get(0).getUrl());
        assertTrue(screen.hasMorePages);

        // Scrolling far past the end loads the next page: the list grows to twelve, pageNumber
        // becomes 1 and hasMorePages becomes false.
        screen.ringtoneRecycler.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> screen.ringtones.size() == 12);
        assertEquals(1, screen.pageNumber);
        assertFalse(screen.hasMorePages);

        // With no more pages, a further scroll only shows the toast and leaves pageNumber
        // unchanged.
        screen.ringtoneRecycler.scrollBy(0, 100000);
        assertEquals("No More Ringtone", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.pageNumber);
    }

    @Test
    public void pageRulesSkipIncompleteEntriesAndStopPastTheEnd() {
        RingtoneActivity screen = open("2", 4);
        // Feeds a response straight to the listener, with no network involved. Of its three
        // entries, only the one with status "1" and an "audio" field is added, so four rows become
        // five.
        new RingtoneResponseListener(screen).onResponse("{\"status\":\"1\",\"AUDIO_URL\":\"u/\",\"data\":["
                + "{\"status\":\"1\",\"audio_id\":\"9\",\"name\":\"Full\",\"duration\":\"1\",\"audio\":\"f.mp3\"},"
                + "{\"status\":\"1\",\"audio_id\":\"8\",\"name\":\"No file\",\"duration\":\"1\"},"
                + "{\"status\":\"0\",\"audio_id\":\"7\",\"name\":\"Off\",\"duration\":\"1\",\"audio\":\"o.mp3\"}]}");
        assertEquals(5, screen.ringtones.size());
        // The URL is the response's AUDIO_URL followed by the entry's audio, "u/" plus "f.mp3".
        assertEquals("u/f.mp3", screen.ringtones.get(4).getUrl());

        // Forces a fetch of page 5 for category "2"; it ends with the toast, hasMorePages false
        // and no rows added.
        screen.hasMorePages = true;
        screen.pageNumber = 5;
        screen.fetchRingtones();
        AppTestSupport.waitFor(() -> "No More Ringtone".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.hasMorePages);
        assertEquals(5, screen.ringtones.size());
    }

    @Test
    public void playPreviewsStopsAndSwitchesAndLeavingStopsIt() {
        // shape_of_you prepares after a 1000 ms delay, while believer prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "shape_of_you.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 1000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "believer.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        RingtoneActivity screen = open("2", 4);
        long tapped = SystemClock.uptimeMillis();
        row(screen, 0).playButton.performClick();
        // The tap returns before the stream has loaded.
        assertTrue(SystemClock.uptimeMillis() - tapped < 1000);
        // One second of looper time completes the delayed preparation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.adapter.player.isPlaying());
        assertEquals(R.drawable.ic_pause, AppTestSupport.drawableOf(row(screen, 0).playButton));
        // Tapping the playing row stops it, nulls the player and shows the play icon again.
        row(screen, 0).playButton.performClick();
        assertNull(screen.adapter.player);
        assertEquals(R.drawable.ic_play, AppTestSupport.drawableOf(row(screen, 0).playButton));

        row(screen, 0).playButton.performClick();
        // Starting row 1 while row 0 plays switches playback, and row 0's icon resets only once
        // the looper has run.
        row(screen, 1).playButton.performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.drawableOf(row(screen, 0).playButton) == R.drawable.ic_play);
        assertEquals(AUDIO + "believer.mp3", screen.adapter.playingUrl);
        assertTrue(screen.adapter.player.isPlaying());

        // Setting perfect.mp3 as the data source throws, so tapping row 2 leaves nothing playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO + "perfect.mp3"), new IOException("unreachable"));
        row(screen, 2).playButton.performClick();
        assertEquals("", screen.adapter.playingUrl);
        assertNull(screen.adapter.player);
        assertEquals(R.drawable.ic_play, AppTestSupport.drawableOf(row(screen, 2).playButton));
        // After the failure, another row plays again, and row 0's model is no longer flagged as
        // playing.
        row(screen, 1).playButton.performClick();
        assertEquals(AUDIO + "believer.mp3", screen.adapter.playingUrl);
        assertFalse(screen.ringtones.get(0).isPlaying());

        // Pausing and stopping the activity releases the preview and clears playingUrl.
        controller.pause().stop();
        assertNull(screen.adapter.player);
        assertEquals("", screen.adapter.playingUrl);
    }

    @Test
    public void heartAddsAndRemovesAFavouriteAndStoredRowsShowFilled() {
        // A favourite with id "103" is stored before the screen opens; it is row 2 of category "1"
        // and shows the filled heart on load.
        new FavoriteDbHelper(AppTestSupport.context()).insertFavorite("103", "Chaiyya Chaiyya", "chaiyya_chaiyya.mp3", "00:21", AUDIO + "chaiyya_chaiyya.mp3");
        RingtoneActivity screen = open("1", 10);
        assertEquals(R.drawable.ic_fav_fill, AppTestSupport.drawableOf(row(screen, 2).favButton));
        assertEquals(R.drawable.ic_fav, AppTestSupport.drawableOf(row(screen, 0).favButton));

        FavoriteDbHelper favourites = new FavoriteDbHelper(screen);
        // The heart toggles: the first tap inserts the row into "RINGTABLE" with a toast, and the
        // second tap deletes it.
        row(screen, 0).favButton.performClick();
        assertTrue(favourites.exists("RINGTABLE", "101"));
        assertEquals(R.drawable.ic_fav_fill, AppTestSupport.drawableOf(row(screen, 0).favButton));
        assertEquals("Tum Hi Ho add in Favourite", ShadowToast.getTextOfLatestToast());

        row(screen, 0).favButton.performClick();
        assertFalse(favourites.exists("RINGTABLE", "101"));
        assertEquals(R.drawable.ic_fav, AppTestSupport.drawableOf(row(screen, 0).favButton));
        assertEquals("Tum Hi Ho remove from Favourite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARowOpensTheSetRingtoneScreen() {
        // Category "3" returns three rows.
        RingtoneActivity screen = open("3", 3);
        row(screen, 1).cardLayout.performClick();
        Intent intent = AppTestSupport.nextStarted(screen);
        assertEquals(SetRingActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the tapped row's model fields.
        assertEquals(screen.ringtones.get(1).getId(), intent.getStringExtra("id"));
        assertEquals("Piano Rain", intent.getStringExtra("name"));
        assertEquals(screen.ringtones.get(1).getDuration(), intent.getStringExtra("duration"));
        assertEquals("piano_rain.mp3", intent.getStringExtra("filename"));
        assertEquals(AUDIO + "piano_rain.mp3", intent.getStringExtra("url"));
    }
}
