/*
 * Robolectric tests of RingtoneCategoryActivity, which loads its categories over HTTP through the
 * proxy that startServer sets. Each test waits on the main looper until the three returned rows
 * are laid out. The tests check names and images, an empty list after a server error, the
 * interstitial wait dialog for display types "0" and "1" before RingtoneActivity opens with the
 * category's id and name, and the offline toast.
 */
package setc.aller.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Preferences are saved before the activity is built, so its setup finds the ad ids and
     * display type already stored.
     */
    private RingtoneCategoryActivity openWithCategories(String displayType) {
        AppTestSupport.savePreferences(displayType);
        RingtoneCategoryActivity screen = Robolectric.buildActivity(RingtoneCategoryActivity.class).setup().get();
        // Three laid-out children is the number of categories the server returns here.
        AppTestSupport.waitFor(() -> screen.recyclerView.getChildCount() == 3);
        return screen;
    }

    /**
     * Returns null for a row that is not laid out; the callers use positions 0 to 2, which are all
     * on screen after openWithCategories.
     */
    private static RingtoneCategoryActivity.CategoryAdapter.CategoryViewHolder row(RingtoneCategoryActivity screen, int position) {
        return (RingtoneCategoryActivity.CategoryAdapter.CategoryViewHolder)
                screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void eachRowShowsItsOwnCategoryNameAndIcon() {
        RingtoneCategoryActivity screen = openWithCategories("");
        assertEquals("Bollywood", row(screen, 0).nameView.getText().toString());
        assertEquals("Hollywood", row(screen, 1).nameView.getText().toString());
        assertEquals("Instrumental", row(screen, 2).nameView.getText().toString());
        // This checks only the model's image URL; the picture itself loads asynchronously, so the
        // next step waits for it.
        assertEquals("http://api.ringtones.example/images/hollywood.png", screen.categories.get(1).getImgUrl());
        AppTestSupport.waitFor(() -> row(screen, 1).imageView.getDrawable() != null);
    }

    @Test
    public void aFailedRequestLeavesTheListEmpty() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // A socket on a free port that accepts one connection and answers it with HTTP 500 and an
        // empty body.
        try (ServerSocket failing = new ServerSocket(0)) {
            Thread thread = new Thread(() -> {
                try (Socket socket = failing.accept(); OutputStream out = socket.getOutputStream()) {
                    // The answer is held until the test has attached its finished listener, so the
                    // request cannot complete unobserved.
                    answer.await();
                    out.write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    // the test fails by timing out
                }
            });
            thread.start();
            // Points the proxy at this socket, so the screen's request lands here and not at the
            // shared server.
            System.setProperty("http.proxyPort", String.valueOf(failing.getLocalPort()));
            RingtoneCategoryActivity screen = Robolectric.buildActivity(RingtoneCategoryActivity.class).setup().get();
            boolean[] finished = {false};
            // A one-element array, because the lambda can only capture effectively final locals.
            screen.requestQueue.addRequestFinishedListener(request -> finished[0] = true);
            answer.countDown();
            AppTestSupport.waitFor(() -> finished[0]);
            // After the error the adapter holds zero items.
            assertEquals(0, screen.categoryAdapter.getItemCount());
        } finally {
            // Restores the proxy port to the shared server for later tests, even if an assertion
            // failed.
            AppTestSupport.startServer();
        }
    }

    @Test
    public void tappingARowGoesThroughTheInterstitialOfEachNetworkThenOpensItsRingtones() {
        // Runs the same flow once for each network's display type.
        for (String displayType : new String[] {"0", "1"}) {
            RingtoneCategoryActivity screen = openWithCategories(displayType);
            row(screen, 1).cardLayout.performClick();
            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(displayType, waiting.isShowing());
            // Nothing has started yet, because the tap waits for the interstitial first.
            assertNull(AppTestSupport.nextStarted(screen));

            // peek leaves the intent queued for nextStarted to take below.
            AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent intent = AppTestSupport.nextStarted(screen);
            assertEquals(RingtoneActivity.class.getName(), intent.getComponent().getClassName());
            // Row 1 is the category the server gives id "2".
            assertEquals("2", intent.getStringExtra("id"));
            assertEquals("Hollywood", intent.getStringExtra("cate"));
            assertFalse(waiting.isShowing());
        }
    }

    @Test
    public void tappingARowOfflineShowsAMessage() {
        RingtoneCategoryActivity screen = openWithCategories("1");
        // The network goes away after the list has loaded, so only the tap finds it missing.
        AppTestSupport.goOffline();
        row(screen, 0).cardLayout.performClick();
        assertEquals("Network is not available..!", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted(screen));
    }
}
