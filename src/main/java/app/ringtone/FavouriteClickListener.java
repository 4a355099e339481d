/*
 * Toggles one ringtone's favourite state when its heart button is clicked, keeping the database,
 * the model's flag and the button image in step. Removing deletes the "RINGTABLE" row by id.
 * Adding inserts id, name, filename, duration and url, and the flag and image change only if the
 * insert reports success. The adapter supplies both the database helper and the context used for
 * toasts.
 */
package app.ringtone;

import android.view.View;
import android.widget.Toast;

import setc.aller.tune.Model.Ringtone;
import setc.aller.tune.R;

public class FavouriteClickListener  implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final Ringtone ringtone;

    public final String id;
    public final RingtoneAdapter.RingtoneViewHolder holder;
    public final String name;
    public final String duration;
    public final String filename;
    public final String url;


    public FavouriteClickListener(RingtoneAdapter adapter, Ringtone ringtone, final String id, RingtoneAdapter.RingtoneViewHolder holder,
                           final String name, final String filename, final String duration, final String url) {
        this.adapter = adapter;
        this.ringtone = ringtone;
        this.id = id;
        this.holder = holder;
        this.name = name;
        this.duration = duration;
        this.filename = filename;
        this.url = url;
    }

    @Override
    public void onClick(View v) {

        // The model's flag, set while binding from the database, decides which way the toggle
        // goes.
        if(ringtone.isFav())
        {
            adapter.favouriteStore.deleteFavorite("RINGTABLE",id);
            holder.favButton.setBackgroundResource(R.drawable.ic_fav);

            ringtone.setFav(false);
            Toast.makeText(adapter.context, name+" remove from Favourite", Toast.LENGTH_SHORT).show();

        }else
        {
            boolean result = adapter.favouriteStore.insertFavorite(id,name, filename, duration, url);

            // On a false result the heart stays empty and the flag stays false, so the next click
            // tries the insert again.
            if(!result)
            {
                Toast.makeText(adapter.context, "Try Again", Toast.LENGTH_SHORT).show();
            }else
            {
                holder.favButton.setBackgroundResource(R.drawable.ic_fav_fill);
                ringtone.setFav(true);
                Toast.makeText(adapter.context, name+" add in Favourite", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
