/*
 * Shows the ringtones saved in the RINGTABLE favorites table as a vertical list, or a message and
 * an add button when there are none. onCreate fills the two banner slots, looks up the views and
 * wires the add button. onResume then reads the table again each time the screen comes forward and
 * builds a new adapter from the rows, so rows added or removed on other screens appear on return.
 * Pressing back tells the adapter to stop and release a preview that is still playing.
 */
package setc.aller.tune;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.tune.listeners.FavAddClickListener;
import app.ringtone.RingtoneAdapter;
import setc.aller.tune.storage.FavoriteDbHelper;
import app.common.AdManager;

import java.util.ArrayList;

import setc.aller.tune.Model.Ringtone;

public class FavRingActivity extends AppCompatActivity {


    public Context context;
    public AdManager adLayoutHelper;
    public RelativeLayout topLayout, bottomLayout;
   public FavoriteDbHelper dbHelper;
   public RingtoneAdapter favAdapter;
   public RecyclerView favRecycler;
   public TextView noStatusText;
   /**
    * Rebuilt from the database on every onResume; onBackPressed checks its size before touching
    * favAdapter.
    */
   public ArrayList<Ringtone> favRingtones;
   public Button addButton;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The adapter is built only when the list has rows, so an empty list means there is no
        // adapter and no player to stop.
        if (favRingtones.size() != 0)
            // Stop the preview that is still playing
            if (!favAdapter.currentUrl.equals("")) {
                // An empty currentUrl means no preview is playing; otherwise the row that played
                // last is flagged as not playing and redrawn so its button returns to play, and
                // then the player is reset, released and dropped.
                favAdapter.ringtones.get(favAdapter.lastPlayedPosition).setPlaying(false);
                favAdapter.notifyItemChanged(favAdapter.lastPlayedPosition);
                favAdapter.currentUrl = "";
                favAdapter.mediaPlayer.reset();
                favAdapter.mediaPlayer.release();
                favAdapter.mediaPlayer = null;
            }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_ring);
        context = this;
        adLayoutHelper = new AdManager(context);

       topLayout = (RelativeLayout) findViewById(R.id.toprelative);
       bottomLayout = (RelativeLayout) findViewById(R.id.bottomrelative);

        adLayoutHelper.showAd(topLayout);
        adLayoutHelper.showAd(bottomLayout);

       noStatusText = (TextView) findViewById(R.id.no_status);
        addButton = (Button) findViewById(R.id.add_fav_ring);
        favRecycler = (RecyclerView) findViewById(R.id.fav_ring_view);

        // Row changes never alter the RecyclerView's own size, so it can skip a full relayout when
        // the adapter changes.
        favRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FavRingActivity.this, LinearLayoutManager.VERTICAL, false);
        favRecycler.setLayoutManager(mLayoutManager);

        addButton.setOnClickListener(new FavAddClickListener(FavRingActivity.this));
    }

    @Override
    public void onResume() {
        // A new helper and connection are opened on each resume and closed below once the rows are
        // read, so nothing stays open while the screen is in the background.
        dbHelper = new FavoriteDbHelper(FavRingActivity.this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.rawQuery("SELECT * FROM " + "RINGTABLE", null);
        favRingtones = new ArrayList<Ringtone>();
        if (c.getCount() != 0) {

            while (c.moveToNext()) {
                // Column 0 is the autoincrement ID and is skipped. Columns 1 to 5 follow the
                // RINGTABLE order RWID, RWNAME, RWURL, RFILENAME, RDURATION, while the Ringtone
                // constructor wants the url last, so the value read from column 3 is passed fifth.
                String rid = c.getString(1);
                String rname = c.getString(2);
                String url = c.getString(3);
                String filename = c.getString(4);
                String duration = c.getString(5);
                favRingtones.add(new Ringtone(rid,rname,filename,duration,url));
            }
        }
        c.close();
        dbHelper.close();

        // With no rows no adapter is built; the add button and message show, and the list is
        // hidden with INVISIBLE, so it keeps its layout space.
        if (favRingtones.size() == 0){
            addButton.setVisibility(View.VISIBLE);
            noStatusText.setVisibility(View.VISIBLE);
            favRecycler.setVisibility(View.INVISIBLE);
        } else {
            // A new adapter on each resume picks up rows that changed while the screen was away.
            favAdapter = new RingtoneAdapter(FavRingActivity.this, favRingtones);
            favRecycler.setAdapter(favAdapter);
            addButton.setVisibility(View.INVISIBLE);
            noStatusText.setVisibility(View.INVISIBLE);
            favRecycler.setVisibility(View.VISIBLE);

        }

        super.onResume();
    }
}
