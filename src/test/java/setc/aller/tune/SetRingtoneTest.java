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
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneTest {

    static final String URL = "http://ringtones.example/audio/gerua.mp3";

    /** The device's media store as an app with legacy storage sees it: it takes entries by file path. */
    public static class LegacyMediaStore extends ContentProvider {
        final List<ContentValues> entries = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            entries.add(values);
            return ContentUris.withAppendedId(uri, entries.size());
        }

        @Override
        public String getType(Uri uri) {
            return entries.isEmpty() ? null : entries.get(entries.size() - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private LegacyMediaStore media;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.savePreferences("");
        media = Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
    }

    private static SetRingActivity open() {
        Intent intent = new Intent().putExtra("id", "109").putExtra("name", "Gerua").putExtra("duration", "00:23")
                .putExtra("filename", "gerua.mp3").putExtra("url", URL);
        return Robolectric.buildActivity(SetRingActivity.class, intent).setup().get();
    }

    @Test
    public void asksForStorageAndWriteSettingsPermissionsWhenMissing() {
        Context context = AppTestSupport.context();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        SetRingActivity screen = open();
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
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
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertNull(AppTestSupport.nextStarted(screen));
    }

    @Test
    public void eachCardSetsItsSoundAndAMissingFileIsDownloadedFirst() throws Exception {
        SetRingActivity screen = open();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        File file = new File(Environment.getExternalStorageDirectory(), "SetCallerTune/gerua.mp3");

        screen.ringtoneCard.performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(URL), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        assertEquals(Uri.fromFile(file), shadowOf(shadowOf(downloads).getRequest(0)).getDestination());
        assertEquals("Ringtone Set Successfully", ShadowToast.getTextOfLatestToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ringtone);
        assertEquals(file.getAbsolutePath(), media.entries.get(0).getAsString(MediaStore.MediaColumns.DATA));

        screen.notificationCard.performClick();
        assertEquals("Nofification Sound Set Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_NOTIFICATION));

        assertTrue(file.createNewFile());
        screen.alarmCard.performClick();
        assertEquals("Alarm Sound Set Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM));
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }
}
