/*
 * Tests FavRingActivity against rows written through FavoriteDbHelper. They cover the empty state
 * and its add button, the list reloading on resume, previews through ShadowMediaPlayer,
 * unfavouriting, opening SetRingActivity, back stopping a preview, and onUpgrade. store both
 * inserts a row and registers media info for its URL, because ShadowMediaPlayer must know a data
 * source before it can prepare it.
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
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import app.ringtone.RingtoneAdapter;
import setc.aller.tune.storage.FavoriteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * The base of every stored preview URL; each row's file is its name plus ".mp3" under it.
     */
    static final String AUDIO = "http://ringtones.example/audio/";

    /**
     * Built on the application context, so its writes reach the same database the screen reads.
     */
    private FavoriteDbHelper favourites;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.savePreferences("");
        favourites = new FavoriteDbHelper(AppTestSupport.context());
    }

    private void store(String id, String name) {
        // The duration is built from the id's third character, so "201" stores "00:31" and "202"
        // stores "00:32".
        favourites.insertFavorite(id, name, name + ".mp3", "00:3" + id.charAt(2), AUDIO + name + ".mp3");
        // Media info of 30000 ms length with a 0 ms preparation delay, so previews of these files
        // prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + name + ".mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    private static RingtoneAdapter.RingtoneViewHolder row(FavRingActivity screen, int position) {
        // The holder type comes from app.ringtone.RingtoneAdapter, not from the nested adapter
        // that RingtoneActivity uses.
        return (RingtoneAdapter.RingtoneViewHolder) screen.favRecycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void withNoneTheEmptyTextAndAddButtonShowAndAddOpensCategories() {
        FavRingActivity screen = Robolectric.buildActivity(FavRingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.noStatusText.getVisibility());
        assertEquals(View.VISIBLE, screen.addButton.getVisibility());
        // The empty state leaves the list INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, screen.favRecycler.getVisibility());
        screen.addButton.performClick();
        assertEquals(RingtoneCategoryActivity.class.getName(), AppTestSupport.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void storedFavouritesAreListedOnEachResume() {
        store("201", "gerua");
        ActivityController<FavRingActivity> controller = Robolectric.buildActivity(FavRingActivity.class).setup();
        FavRingActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.favRecycler.getVisibility());
        assertEquals(View.INVISIBLE, screen.noStatusText.getVisibility());
        assertEquals("gerua", row(screen, 0).nameView.getText().toString());
        assertEquals("00:31", row(screen, 0).durationView.getText().toString());

        store("202", "zaalima");
        // Pause then resume reruns the screen's resume work, and the second row appears only after
        // it.
        controller.pause().resume();
        AppTestSupport.waitFor(() -> screen.favRecycler.getChildCount() == 2);
        assertEquals("zaalima", row(screen, 1).nameView.getText().toString());
    }

    @Test
    public void rowsPreviewUnfavouriteOpenTheSetScreenAndBackStopsThePreview() {
        store("201", "gerua");
        store("202", "zaalima");
        FavRingActivity screen = Robolectric.buildActivity(FavRingActivity.class).setup().get();
        row(screen, 0).playButton.performClick();
        // Running the queued main-looper work lets the prepared player start.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.favAdapter.mediaPlayer.isPlaying());
        row(screen, 1).playButton.performClick();
        // Tapping another row switches currentUrl at once, but row 0's icon returns to play only
        // after the looper runs, hence the wait.
        assertEquals(AUDIO + "zaalima.mp3", screen.favAdapter.currentUrl);
        AppTestSupport.waitFor(() -> AppTestSupport.drawableOf(row(screen, 0).playButton) == R.drawable.ic_play);
        row(screen, 1).playButton.performClick();
        // A second tap on the playing row releases the player and clears it.
        assertNull(screen.favAdapter.mediaPlayer);

        row(screen, 0).favButton.performClick();
        // The heart on a stored row deletes it from "RINGTABLE" and shows the empty heart.
        assertFalse(favourites.exists("RINGTABLE", "201"));
        assertEquals(R.drawable.ic_fav, AppTestSupport.drawableOf(row(screen, 0).favButton));

        row(screen, 1).cardLayout.performClick();
        Intent intent = AppTestSupport.nextStarted(screen);
        assertEquals(SetRingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra("id"));
        assertEquals("zaalima", intent.getStringExtra("name"));
        // "00:32" follows from store's duration rule for id "202".
        assertEquals("00:32", intent.getStringExtra("duration"));
        assertEquals("zaalima.mp3", intent.getStringExtra("filename"));
        assertEquals(AUDIO + "zaalima.mp3", intent.getStringExtra("url"));

        // Back pressed while a preview plays stops it, empties currentUrl and finishes the screen.
        row(screen, 1).playButton.performClick();
        screen.onBackPressed();
        assertNull(screen.favAdapter.mediaPlayer);
        assertEquals("", screen.favAdapter.currentUrl);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPreviewLoadsWithoutHoldingTheTapAndOneThatFailsLeavesNothingPlaying() {
        store("201", "gerua");
        store("202", "zaalima");
        // Replaces gerua's media info with a 3000 ms preparation delay, so preparing completes
        // only after three seconds of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "gerua.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 3000));
        // Setting zaalima's URL as the data source now throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO + "zaalima.mp3"), new IOException("unreachable"));
        FavRingActivity screen = Robolectric.buildActivity(FavRingActivity.class).setup().get();
        long tapped = SystemClock.uptimeMillis();
        row(screen, 0).playButton.performClick();
        // The tap returns before the stream has loaded.
        assertTrue(SystemClock.uptimeMillis() - tapped < 3000);
        // Three seconds of looper time let the delayed preparation finish and playback start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.favAdapter.mediaPlayer.isPlaying());

        row(screen, 1).playButton.performClick();
        // A failing source clears both currentUrl and the player and resets that row's icon.
        assertEquals("", screen.favAdapter.currentUrl);
        assertNull(screen.favAdapter.mediaPlayer);
        assertEquals(R.drawable.ic_play, AppTestSupport.drawableOf(row(screen, 1).playButton));
        row(screen, 0).playButton.performClick();
        // After the failure, a different row still starts a preview.
        assertEquals(AUDIO + "gerua.mp3", screen.favAdapter.currentUrl);
    }

    @Test
    public void anUpgradeLeavesEmptyWorkingTables() {
        store("201", "gerua");
        // Upgrading from version 1 to version 2 drops the stored row but leaves a table that
        // accepts new inserts.
        favourites.onUpgrade(favourites.getWritableDatabase(), 1, 2);
        assertFalse(favourites.exists("RINGTABLE", "201"));
        assertTrue(favourites.insertFavorite("202", "zaalima", "zaalima.mp3", "00:32", AUDIO + "zaalima.mp3"));
    }
}
