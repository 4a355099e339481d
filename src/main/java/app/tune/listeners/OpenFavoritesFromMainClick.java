/*
 * Click handler on the main screen that starts the favourites screen, leaving the main activity
 * beneath it.
 */
package app.tune.listeners;

import android.content.Intent;
import android.view.View;

import setc.aller.tune.FavRingActivity;
import setc.aller.tune.MainActivity;

public class OpenFavoritesFromMainClick implements View.OnClickListener {
    public final MainActivity activity;

    public OpenFavoritesFromMainClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FavRingActivity.class));
    }
}
