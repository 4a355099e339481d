/*
 * Sets a tune file as the phone's ringtone, notification or alarm sound; the file name and its
 * download URL arrive as intent extras. Each of the three cards calls setAsRingtone with the
 * matching RingtoneManager type. If the file is not yet in the SetCallerTune folder on external
 * storage, it is queued with DownloadManager and the user is asked to tap again. Once the file
 * exists, its MediaStore row is replaced and the new row becomes the default sound. onCreate asks
 * for storage write permission, and onResume sends the user to the system screen that grants
 * changing system settings.
 */
package setc.aller.tune;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

public class SetRingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only one permission is asked for, so index 0 is used everywhere.
     */
    public String [] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public boolean permissionRequested = false;
    public RelativeLayout ringtoneCard, notificationCard, alarmCard;
    public String fileName, url;
    /**
     * Stores whether storage permission has already been asked for once, keyed by the permission
     * name.
     */
    public SharedPreferences prefs;

    public Context context;
    public AdManager bannerHelper;
    public RelativeLayout topLayout, bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        setContentView(R.layout.activity_set_ring);
        context = SetRingActivity.this;
        bannerHelper = new AdManager(context);

        topLayout = (RelativeLayout)findViewById(R.id.toprelative);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottomrelative);

        bannerHelper.showAd(topLayout);
        bannerHelper.showAd(bottomLayout);

        fileName = getIntent().getStringExtra("filename");
        url = getIntent().getStringExtra("url");

        ringtoneCard = (RelativeLayout) findViewById(R.id.set_ringtone_card);
        notificationCard = (RelativeLayout) findViewById(R.id.set_notification_card);
        alarmCard = (RelativeLayout) findViewById(R.id.set_alarm_card);

        ringtoneCard.setOnClickListener(this);
        notificationCard.setOnClickListener(this);
        alarmCard.setOnClickListener(this);

            //        permission check
        if(ContextCompat.checkSelfPermission(SetRingActivity.this, permissions[0])
                !=
                PackageManager.PERMISSION_GRANTED)
        {
            // If the system says to show a rationale (an earlier denial), ask again. If not, ask
            // only when the stored flag is unset, which is the first run. After a "don't ask
            // again" denial the rationale is false and the flag is true, so no request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(SetRingActivity.this, permissions[0])) {

                ActivityCompat.requestPermissions(SetRingActivity.this, permissions, 100);

            } else if (!prefs.getBoolean(permissions[0],false)) {

                ActivityCompat.requestPermissions(SetRingActivity.this, permissions, 100);
            }

            // The flag is written whenever the permission is missing, whether or not a request was
            // made just above; commit writes it synchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array counts as a denial. The request repeats only while a rationale is
        // still due, so a permanent denial ends the loop.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0])) {
                        ActivityCompat.requestPermissions(SetRingActivity.this, this.permissions, 100);
                    }
                }
                return;
            }
        }
    }

    /**
     * The file is always looked for at SetCallerTune/<fileName>; its presence decides between
     * downloading and setting.
     */
    public final void setAsRingtone(int type, String typeName){

        String rootPath = Environment.getExternalStorageDirectory().getPath();
        // The mkdirs result is not checked.
        File saveFileDirectory = new File(rootPath  + "/SetCallerTune");
        if (!saveFileDirectory.exists())
            saveFileDirectory.mkdirs();

        //current file
        String mp3SourcePath = Environment.getExternalStorageDirectory().getPath() + "/SetCallerTune/" + fileName;
        File k = new File(mp3SourcePath);
        // Comparing canonical paths refuses a file name such as "../other.mp3" that would land
        // outside the folder; such a name returns without any message.
        if (!isInsideDirectory(saveFileDirectory, k)) {
            return;
        }

        if (!k.exists()){
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription("is Downloaded");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            // The download goes to the same path that is checked above, so a later tap finds the
            // file and sets it.
            request.setDestinationUri(Uri.fromFile(k));
            DownloadManager manager =(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            // The sound is set on a tap once the file is there, not before the download ends.
            Toast.makeText(SetRingActivity.this, "Downloading " + fileName + ", tap again when it is done", Toast.LENGTH_SHORT).show();
            return;
        }

        //SETTING A RINGTONE


        File newSoundFile = new File(k.getPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, k.getName());
        values.put(MediaStore.MediaColumns.SIZE, k.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // A fixed duration is stored instead of one read from the file.
        values.put(MediaStore.Audio.Media.DURATION, 230);
        // The row is marked as ringtone, notification, alarm and music at once, so the same row
        // serves whichever type was tapped.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

//Insert it into the database
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());

        // Any earlier row with the same file path is deleted first, so repeated taps do not pile
        // up rows. The uri returned by insert is then made the default for the type.
        getContentResolver().delete(newUri, MediaStore.MediaColumns.DATA + "=?", new String[]{newSoundFile.getAbsolutePath()});
        Uri newUri2 = getContentResolver().insert(newUri, values);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), type, newUri2);
        Toast.makeText(SetRingActivity.this, typeName + " Set Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * The separator is added so that a sibling folder such as "/SetCallerTune2/a.mp3" does not
     * pass as being inside "/SetCallerTune". A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            ContextCompat.checkSelfPermission(this, permissions[0]);
        }
    }

    @Override
    public void onClick(View v) {

        // Each card maps to one RingtoneManager type and the label used in the success toast.
        switch (v.getId()){

            case R.id.set_ringtone_card:
                setAsRingtone(RingtoneManager.TYPE_RINGTONE, "Ringtone");
                break;

            case R.id.set_notification_card:
                setAsRingtone(RingtoneManager.TYPE_NOTIFICATION, "Nofification Sound");
                break;

            case R.id.set_alarm_card:
                setAsRingtone(RingtoneManager.TYPE_ALARM, "Alarm Sound");
                break;
        }
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
        if (permissionRequested) {
            ContextCompat.checkSelfPermission(this, permissions[0]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings.System.canWrite exists from API 23 (M). Because this check runs on every
        // resume, coming back without granting opens the settings screen again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
