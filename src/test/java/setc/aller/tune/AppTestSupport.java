/*
 * Shared helpers for the Robolectric tests of this app. startServer routes the JVM's HTTP traffic
 * through one local ReplacementServer by setting the standard proxy system properties, and
 * savePreferences stores the ad ids, a display type and six more-app entries in AppPreferences.
 * The remaining helpers drive or inspect the simulated app: stepping the main looper until a
 * condition holds, reading started intents, making only one intent resolve, removing the network,
 * tapping list rows, and reading backgrounds and texts. Tests call startServer in setUp before
 * building any activity, so every request reaches the server.
 */
package setc.aller.tune;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.AppPreferences;
import replacement.ReplacementServer;
import setc.aller.tune.Model.MoreAppModel;

/** Starts the replacement server once, points the JVM's proxy at it, and helps drive the app. */
public final class AppTestSupport {

    /**
     * One server for every test in the JVM, created on first use and never closed, so later calls
     * reuse its port.
     */
    private static ReplacementServer server;

    private AppTestSupport() {
    }

    /**
     * Synchronized so concurrent callers create at most one server, and port 0 lets the system
     * pick a free port. The properties are set on every call, not only the first, so a test that
     * pointed http.proxyPort elsewhere restores it by calling this again.
     */
    public static synchronized void startServer() throws IOException {
        if (server == null) server = new ReplacementServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Runs the main looper, its clock moving 10 ms a step, until the condition holds, while
     * background threads do their work.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A real-time limit of 20 seconds; the looper's clock moves only 10 ms per step, so it
        // does not bound the wait.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Advances the paused main looper 10 ms and runs everything due by then, so posted and
            // delayed callbacks fire. The real sleep below gives background threads time to post
            // their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * savePreferences stores entries in this order, so a grid position maps to the name at the
     * same index; for example, position 2 is "flashlight".
     */
    public static final String[] APP_NAMES = {"photoframes", "dailyquotes", "flashlight", "voicerecorder", "callblocker", "statussaver"};

    /**
     * The store link saved with each entry; tests compare the data of started intents against it.
     */
    public static String link(String appName) {
        return "https://play.google.com/store/apps/details?id=com.example." + appName;
    }

    /** Stores the preferences as the splash leaves them, with the given display type. */
    public static AppPreferences savePreferences(String displayType) {
        // Robolectric gives each test a fresh application, so every test starts from exactly these
        // values.
        AppPreferences prefs = new AppPreferences(context());
        prefs.saveAdmobAppId("admob-app");
        prefs.saveAdmobBanner("admob-banner");
        prefs.saveAdmobInter("admob-interstitial");
        prefs.saveAdmobNative("admob-native");
        prefs.saveFbBanner("fb-banner");
        prefs.saveFbInter("fb-interstitial");
        prefs.saveFbNative("fb-native");
        // The tests use "0" for the com.facebook.ads network, "1" for the Google Mobile Ads
        // network, and "" where ads do not matter.
        prefs.saveDisplayType(displayType);
        ArrayList<MoreAppModel> apps = new ArrayList<>();
        for (String name : APP_NAMES) {
            MoreAppModel app = new MoreAppModel();
            app.setAppName(name);
            app.setPackageName("com.example." + name);
            app.setAppLink(link(name));
            app.setAppLogo("http://www.adconfig.example/images/" + name + ".png");
            apps.add(app);
        }
        // The whole list is saved in one call after all entries are built.
        prefs.saveList(apps);
        return prefs;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Makes startActivity refuse every intent but the given one, which an outside app answers. */
    public static void onlyAnswered(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.handler";
        handler.activityInfo.name = "Handler";
        // The handler is registered only for intents equal to the given one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // the package manager cannot resolve, so the app's fallback paths run for everything else.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes getActiveNetworkInfo return null, which the app's
        // connectivity checks treat as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** A finger's tap on the list's row at that position, as the touch listeners see it. */
    public static void tapItem(RecyclerView list, int position) {
        // The row must already be laid out, because findViewByPosition returns null for a row that
        // is off screen and the next line would then throw.
        View child = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in the list's coordinates; for example, a row at left 0 with width
        // 200 gives x 100.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event at the same point, 50 ms apart with no move between them,
        // are read as a single tap. They are dispatched to the list, so its touch listeners handle
        // them rather than the row's click listener.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The drawable resource that the view's background was made from. */
    public static int drawableOf(View view) {
        // Works only for backgrounds created from a resource; tests compare the result with
        // R.drawable ids to tell play from pause and filled hearts from empty ones.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The texts of every shown TextView (buttons included) under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so the walk stops at it.
        if (!view.isShown()) return texts;
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
