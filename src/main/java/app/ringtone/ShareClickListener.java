/*
 * Opens SetRingActivity for one ringtone when its card is clicked, passing id, name, duration,
 * filename and url as string extras under those same key names. The adapter's context starts the
 * activity. Because no FLAG_ACTIVITY_NEW_TASK is set, that context must be an Activity.
 */
package app.ringtone;

import android.content.Intent;
import android.view.View;

import setc.aller.tune.SetRingActivity;

public class ShareClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;

    public final String id;
    public final String name;
    public final String duration;
    public final String filename;
    public final String url;

    public ShareClickListener(RingtoneAdapter adapter, String id, String name, String duration, String filename, String url) {
        this.adapter = adapter;

        this.id = id;
        this.name = name;
        this.duration = duration;
        this.filename = filename;
        this.url = url;
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent(adapter.context,SetRingActivity.class);
        i.putExtra("id", id);
        i.putExtra("name", name);
        i.putExtra("duration", duration);
        i.putExtra("filename", filename);
        i.putExtra("url", url);

        adapter.context.startActivity(i);
    }
}
