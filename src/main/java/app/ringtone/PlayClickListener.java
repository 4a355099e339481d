/*
 * Forwards a play-button click to RingtoneAdapter.togglePlayback for the row position captured at
 * bind time. It then records that position as the adapter's last played one, which the next switch
 * to a different track uses to clear the earlier row.
 */
package app.ringtone;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final RingtoneAdapter.RingtoneViewHolder holder;
    public final int position;

    public PlayClickListener(RingtoneAdapter adapter, RingtoneAdapter.RingtoneViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.togglePlayback(holder,position);
        adapter.lastPlayedPosition = position ;

    }
}
