/*
 * Shares a plain-text pitch for the app through the system chooser titled "share"; the text ends
 * with the app's store link, built from the package name.
 */
package app.tune.listeners;

import android.content.Intent;
import android.view.View;

import setc.aller.tune.MainActivity;

public class ShareAppClick implements View.OnClickListener {
    public final MainActivity activity;

    public ShareAppClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.putExtra(Intent.EXTRA_TEXT, "set any Hollywood, Bollywood, Letest song as your Ringtone Easily.\nusing this app\n\nhttp://play.google.com/store/apps/details?id=" + activity.getPackageName());

        // The text/plain type lets any app that accepts shared text appear in the chooser.
        shareIntent.setType("text/plain");

        activity.startActivity(Intent.createChooser(shareIntent, "share"));
    }
}
