/*
 * Drives the ringtone screen under Robolectric. It checks that the screen asks for storage and
 * write-settings access only when they are missing. It also checks that tapping a card first
 * queues a download of the tune to external storage, and that once the file exists each card sets
 * it as the ringtone, notification or alarm sound. Every test builds the screen through open()
 * with the same extras, after setUp has prepared the server, preferences and media store.
 */
package setc.aller.tune;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import media.LegacyMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneTest {

    /**
     * The download request's source URI is compared with this same constant, so open() and the
     * assertions must share it.
     */
    static final String URL = "http://ringtones.example/audio/gerua.mp3";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.savePreferences("");
        // Registering LegacyMediaStore under the "media" authority must come before any screen is
        // built, because setting a sound inserts a media store row that the last test counts by
        // file path.
        Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
    }

    private static SetRingActivity open() {
        Intent intent = new Intent().putExtra("id", "109").putExtra("name", "Gerua").putExtra("duration", "00:23")
                .putExtra("filename", "gerua.mp3").putExtra("url", URL);
        // setup() runs the screen through create, start and resume, so any permission request made
        // in those callbacks is already recorded when the test gets the screen.
        return Robolectric.buildActivity(SetRingActivity.class, intent).setup().get();
    }

    @Test
    public void asksForStorageAndWriteSettingsPermissionsWhenMissing() {
        Context context = AppTestSupport.context();
        // With the write-settings app op errored and no storage permission granted, both kinds of
        // access are missing.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        SetRingActivity screen = open();
        // The storage request uses code 100 and asks for exactly one permission.
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // The two started actions are compared as a set, so the test does not depend on whether
        // the permission dialog or the write-settings page is launched first.
        assertEquals(new HashSet<>(Arrays.asList(PackageManager.ACTION_REQUEST_PERMISSIONS, Settings.ACTION_MANAGE_WRITE_SETTINGS)),
                new HashSet<>(Arrays.asList(AppTestSupport.nextStarted(screen).getAction(), AppTestSupport.nextStarted(screen).getAction())));
    }

    @Test
    public void asksNothingWhenBothPermissionsAreGranted() {
        Context context = AppTestSupport.context();
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        SetRingActivity screen = open();
        // Null here means no permission request was made, and the next line shows no activity was
        // started either.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertNull(AppTestSupport.nextStarted(screen));
    }

    @Test
    public void aMissingFileIsDownloadedFirstThenEachCardSetsItsSound() throws Exception {
        SetRingActivity screen = open();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Expected destination: a SetCallerTune folder under external storage, named after the
        // "filename" extra.
        File file = new File(Environment.getExternalStorageDirectory(), "SetCallerTune/gerua.mp3");

        // The first tap finds no file, so it only queues one download and sets no ringtone.
        screen.ringtoneCard.performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(URL), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        assertEquals(Uri.fromFile(file), shadowOf(shadowOf(downloads).getRequest(0)).getDestination());
        assertEquals("Downloading gerua.mp3, tap again when it is done", ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));

        // The download has written the file.
        assertTrue(file.createNewFile());
        // Now that the file exists, the same tap sets the sound instead of downloading again.
        screen.ringtoneCard.performClick();
        assertEquals("Ringtone Set Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
        screen.notificationCard.performClick();
        assertEquals("Nofification Sound Set Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_NOTIFICATION));
        screen.alarmCard.performClick();
        assertEquals("Alarm Sound Set Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM));
        // Still one request: taps on an existing file never queue another download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Three sounds set from one file leave one media store row for that file's path.
        assertEquals(1, screen.getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(file.getPath()),
                MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()}));
    }
}
