/*
 * Row click handler for the ringtone list: it asks the adapter to toggle playback for this row,
 * then records the row as the selected position.
 */
package app.tune.listeners;

import android.view.View;

import setc.aller.tune.RingtoneActivity;

public class SelectItemClickListener implements View.OnClickListener {

    public final RingtoneActivity.RingtoneAdapter adapter;
    public final RingtoneActivity.RingtoneAdapter.RingtoneViewHolder holder;
    public final int position;

    public SelectItemClickListener(RingtoneActivity.RingtoneAdapter adapter,
                                   RingtoneActivity.RingtoneAdapter.RingtoneViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // During togglePlayback, selectedPosition still holds the previously selected row; it is
        // updated only afterwards.
        adapter.togglePlayback(holder, position);
        adapter.selectedPosition = position;
    }
}
