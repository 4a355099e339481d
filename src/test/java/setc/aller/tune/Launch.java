package setc.aller.tune;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import media.LegacyMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the replacement server and launches the app as its host does, from SplashActivity,
 * following the screens that the app opens by itself and printing each one's visible texts.
 * Run it with the README's run command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        AppTestSupport.startServer();
        // Queries on the "media" authority resolve to LegacyMediaStore.
        Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            Intent next = null;
            // Up to five seconds of the app's time for the screen to open the next one by itself.
            for (int step = 0; step < 500 && next == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // Printed after the wait, so texts that arrived late are included.
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : AppTestSupport.visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            // The next screen is built from the started intent so it gets its extras. The walk
            // ends at the first screen that opens nothing by itself.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
