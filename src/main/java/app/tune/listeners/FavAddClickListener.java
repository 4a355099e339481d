/*
 * Opens the category screen from the favourites screen when the bound view is tapped, starting it
 * on top without finishing the current activity.
 */
package app.tune.listeners;

import android.content.Intent;
import android.view.View;

import setc.aller.tune.FavRingActivity;
import setc.aller.tune.RingtoneCategoryActivity;

public class FavAddClickListener implements View.OnClickListener {
    public final FavRingActivity activity;

    public FavAddClickListener(FavRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RingtoneCategoryActivity.class));
    }
}
