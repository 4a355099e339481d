/*
 * Toggles a ringtone's favourite state from its list row. The Ringtone's own flag picks the
 * branch; the adapter's database helper stores or deletes the favourite, the row's button icon is
 * swapped to match, and a short toast reports the result. The constructor captures the row's
 * values, so the click acts on the data bound when the listener was made.
 */
package app.tune.listeners;

import android.view.View;
import android.widget.Toast;

import setc.aller.tune.Model.Ringtone;
import setc.aller.tune.R;
import setc.aller.tune.RingtoneActivity;

public class FavouriteClickListener implements View.OnClickListener {
    public final RingtoneActivity.RingtoneAdapter adapter;
    public final Ringtone r;
    public final String id;
    public final RingtoneActivity.RingtoneAdapter.RingtoneViewHolder holder;
    public final String title;
    public final String fileName;
    public final String duration;
    public final String url;

    public FavouriteClickListener(RingtoneActivity.RingtoneAdapter adapter, Ringtone r, String id,
                                  RingtoneActivity.RingtoneAdapter.RingtoneViewHolder holder, String title,
                                  String fileName, String duration, String url) {
        this.adapter = adapter;
        this.r = r;
        this.id = id;
        this.holder = holder;
        this.title = title;
        this.fileName = fileName;
        this.duration = duration;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Removal proceeds without checking the delete's result; the flag and icon are always
        // reset in this branch.
        if (r.isFav()) {
            adapter.dbHelper.deleteFavorite("RINGTABLE", id);
            holder.favButton.setBackgroundResource(R.drawable.ic_fav);
            r.setFav(false);
            Toast.makeText(adapter.context, title + " remove from Favourite",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The flag and filled icon are set only when the insert reports success, so on failure
            // the row stays not-favourite and the user is asked to try again.
            if (adapter.dbHelper.insertFavorite(id, title, fileName, duration, url)) {
                holder.favButton.setBackgroundResource(R.drawable.ic_fav_fill);
                r.setFav(true);
                Toast.makeText(adapter.context, title + " add in Favourite",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, "Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
