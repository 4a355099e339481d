/*
 * Opens the set-ringtone screen for one row: the captured ringtone fields go into a new intent as
 * string extras, and the adapter's context starts it.
 */
package app.tune.listeners;

import android.content.Intent;
import android.view.View;

import setc.aller.tune.RingtoneActivity;
import setc.aller.tune.SetRingActivity;

public class SetRingClickListener implements View.OnClickListener {
    public final RingtoneActivity.RingtoneAdapter adapter;
    public final String id;
    public final String name;
    public final String duration;
    public final String fileName;
    public final String url;

    /**
     * Values are captured when the listener is built, so the intent carries that ringtone's data
     * even if the list changes later.
     */
    public SetRingClickListener(RingtoneActivity.RingtoneAdapter adapter, String id,
                                String name, String duration,
                                String fileName, String url) {
        this.adapter = adapter;
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Extras use the keys id, name, duration, filename and url; the receiving screen must read
        // the same keys, noting the lower-case filename.
        Intent intent = new Intent(adapter.context, SetRingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("duration", duration);
        intent.putExtra("filename", fileName);
        intent.putExtra("url", url);
        adapter.context.startActivity(intent);
    }
}
