/*
 * Lists ringtones fetched page by page over the network with Volley, and lets the user preview,
 * favorite or pick each one. onCreate builds the list on an empty backing list shared with the
 * inner adapter, then fetchRingtones posts a request whose response and error listeners both
 * receive this activity. While hasMorePages holds, loadNextPage raises pageNumber and fetches
 * again. The inner adapter owns one MediaPlayer and the url now playing; togglePlayback moves the
 * preview between rows, and onStop shuts it down.
 */
package setc.aller.tune;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import app.tune.listeners.FavouriteClickListener;
import app.tune.listeners.IgnoreErrorListener;
import app.tune.listeners.InfiniteScrollListener;
import app.tune.listeners.RingtoneListRequest;
import app.tune.listeners.RingtoneResponseListener;
import app.tune.listeners.SelectItemClickListener;
import app.tune.listeners.SetRingClickListener;
import setc.aller.tune.storage.FavoriteDbHelper;
import app.common.AdManager;

import java.util.ArrayList;

import setc.aller.tune.Model.Ringtone;

public class RingtoneActivity extends AppCompatActivity {


    public Context context;
    public AdManager adLayoutHelper;
    public RelativeLayout topLayout, bottomLayout;


    public RingtoneAdapter adapter;
    public LinearLayoutManager layoutManager;
    public String audioBaseUrl, ringtoneId;

    public RecyclerView ringtoneRecycler;

    /**
     * The adapter is built on this same list object, so rows added here reach the adapter without
     * building a new one.
     */
    public ArrayList<Ringtone> ringtones;
    public int currentIndex = 0;

    /**
     * While true, loadNextPage fetches; once false, it only shows a toast.
     */
    public boolean hasMorePages = true;
    /**
     * Starts at 0 for the first request and is raised before each later one, so the second fetch
     * runs with 1.
     */
    public int pageNumber = 0;
    /**
     * Created by the field initializer, before onCreate, with this activity; onCreate attaches it
     * to the list.
     */
    public RecyclerView.OnScrollListener scrollListener = new InfiniteScrollListener(this);




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        context = this;
        adLayoutHelper = new AdManager(context);

        topLayout = (RelativeLayout) findViewById(R.id.toprelative);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomrelative);

        adLayoutHelper.showAd(topLayout);
        adLayoutHelper.showAd(bottomLayout);

        ringtoneRecycler = (RecyclerView) findViewById(R.id.ringtone_view);
        layoutManager = new LinearLayoutManager(RingtoneActivity.this, LinearLayoutManager.VERTICAL, false);
        ringtoneRecycler.setLayoutManager(layoutManager);
        ringtoneRecycler.setHasFixedSize(true);
        ringtones = new ArrayList<Ringtone>();
        adapter = new RingtoneAdapter(RingtoneActivity.this, ringtones);
        ringtoneRecycler.setAdapter(adapter);
        ringtoneRecycler.addOnScrollListener(scrollListener);

        // The id extra from the launching intent, or null if there is none.
        ringtoneId = getIntent().getStringExtra("id");

        // hasMorePages still has its initial value true here, so the first page is always
        // requested.
        if (hasMorePages) {
            fetchRingtones();
        }



    }

    /**
     * Runs on stop so a preview doesn't keep sounding once the screen is hidden; after this the
     * adapter again has no player and an empty url.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stop the preview that is still playing
        if (!adapter.playingUrl.equals("")) {
            adapter.ringtones.get(adapter.selectedPosition).setPlaying(false);
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.playingUrl = "";
            adapter.player.reset();
            adapter.player.release();
            adapter.player = null;
        }
    }


    public final void fetchRingtones() {
        // Each call makes a new request queue and a POST request. A success goes to
        // RingtoneResponseListener and an error to IgnoreErrorListener, and both get this
        // activity.
        RingtoneListRequest request = new RingtoneListRequest(RingtoneActivity.this, Request.Method.POST, "http://ringtones.example/service/audioList/format/json", new RingtoneResponseListener(RingtoneActivity.this), new IgnoreErrorListener(RingtoneActivity.this));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Raises the page number before fetching; once hasMorePages is false, it shows a short toast
     * instead and requests nothing.
     */
    public void loadNextPage() {
        if (hasMorePages) {
            pageNumber++;
            fetchRingtones();
        } else {
            Toast.makeText(this, "No More Ringtone", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Rows of ringtones with play, favorite and card-tap actions. It holds the one MediaPlayer and
     * the url now playing, and an empty playingUrl means no preview is playing.
     */
    public class RingtoneAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Ringtone> ringtones;
        public MediaPlayer player;
        public int selectedPosition;
        public String playingUrl = "";
        public FavoriteDbHelper dbHelper;

        /**
         * Clears every row's playing and favorite flags, so the favorite state is set later from
         * the database in onBindViewHolder. With the empty list from onCreate both loops do
         * nothing.
         */
        public RingtoneAdapter(Context context, ArrayList<Ringtone> ringtones) {
            this.context = context;
            this.ringtones = ringtones;
            dbHelper = new FavoriteDbHelper(context);
            for (int i = 0; i < this.ringtones.size(); i++)
                this.ringtones.get(i).setPlaying(false);

            for (int i = 0; i < this.ringtones.size(); i++)
                this.ringtones.get(i).setFav(false);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int layout) {
            return new RingtoneViewHolder(LayoutInflater.from(context).inflate(R.layout.ringtone_card, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            RingtoneViewHolder hld = (RingtoneViewHolder) holder;
            final String currentId = ringtones.get(position).getId();
            final String currentName = ringtones.get(position).getName();
            final String currentFileName = ringtones.get(position).getFilename();
            final String currentDuration = ringtones.get(position).getDuration();
            final String currentUrl = ringtones.get(position).getUrl();

            final Ringtone ring = ringtones.get(position);

            // Queries the favorites table on each bind and marks the row when its id is stored
            // there.
            if (dbHelper.exists("RINGTABLE", currentId)) {
                ring.setFav(true);
            }

            hld.nameText.setText(currentName);
            hld.durationText.setText(currentDuration);
            hld.cardLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_scale_animation));

            // Icons follow the row's flags, so a row redrawn by notifyItemChanged shows its
            // current play and favorite state.
            if (ring.isPlaying())
                hld.playButton.setBackgroundResource(R.drawable.ic_pause);
            else
                hld.playButton.setBackgroundResource(R.drawable.ic_play);


            if (ring.isFav())
                hld.favButton.setBackgroundResource(R.drawable.ic_fav_fill);
            else
                hld.favButton.setBackgroundResource(R.drawable.ic_fav);




            // Listeners are replaced on each bind with ones built from this row's position and
            // data, so a recycled holder acts on the row it now shows.
            hld.playButton.setOnClickListener(new SelectItemClickListener(this,hld,position));

            hld.cardLayout.setOnClickListener(new SetRingClickListener(this, currentId, currentName, currentDuration, currentFileName, currentUrl));
            hld.favButton.setOnClickListener(new FavouriteClickListener(this, ring,currentId, hld, currentName, currentFileName, currentDuration, currentUrl));
        }

        @Override
        public int getItemCount() {
            return ringtones.size();
        }



        /**
         * Holds the five views of one ringtone card, looked up once when the holder is made.
         */
        public class RingtoneViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, durationText;
            public ImageButton playButton;
            public RelativeLayout cardLayout;
            public ImageView favButton;

            public RingtoneViewHolder(View root) {
                super(root);
                nameText = (TextView) root.findViewById(R.id.ringtone_name);
                durationText = (TextView) root.findViewById(R.id.ringtone_duration);
                playButton = (ImageButton) root.findViewById(R.id.ringtone_play);
                cardLayout = (RelativeLayout) root.findViewById(R.id.ringtone_rel_card);
                favButton = (ImageView) root.findViewById(R.id.ringtone_fav);
            }


        }

        // Starts, stops or switches the preview for the tapped ringtone
        public void togglePlayback(RingtoneViewHolder holder, int position)
        {

            try {

            // There are three cases. With nothing playing, this row starts. Tapping the row that
            // is playing stops it. Tapping another row stops the old one and starts this one. For
            // example, with selectedPosition 2 and row 5 tapped, row 2's flag clears and it is
            // redrawn, row 5 shows pause, and a new player streams row 5's url.
            if (playingUrl.equals("")) {

                playingUrl = ringtones.get(position).getUrl();

                player = new MediaPlayer();
                // The music stream sends the preview through the media volume.
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(playingUrl);
                // The stream loads off the calling thread and plays once it is prepared.
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
                // The flag and the icon change at once, before the audio has finished preparing.
                ringtones.get(position).setPlaying(true);
                holder.playButton.setBackgroundResource(R.drawable.ic_pause);

            } else if (playingUrl.equals(ringtones.get(position).getUrl())) {
                playingUrl = "";
                ringtones.get(position).setPlaying(false);
                holder.playButton.setBackgroundResource(R.drawable.ic_play);

                // reset() rather than stop(): a preview still preparing can't be stopped.
                player.reset();
                player.release();
                player = null;
            } else {

                // The old row is cleared and redrawn through notifyItemChanged because its holder
                // isn't at hand here; the tapped row's icon is set directly on the holder.
                ringtones.get(selectedPosition).setPlaying(false);
                ringtones.get(position).setPlaying(true);
                holder.playButton.setBackgroundResource(R.drawable.ic_pause);
                notifyItemChanged(selectedPosition);
                // The old player is released before the new one is made, so only one player exists
                // at a time.
                player.reset();
                player.release();
                player = null;
                playingUrl = ringtones.get(position).getUrl();
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(playingUrl);
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
            }
        } catch (Exception e) {
            // A preview that fails to start leaves nothing playing.
            playingUrl = "";
            ringtones.get(position).setPlaying(false);
            holder.playButton.setBackgroundResource(R.drawable.ic_play);
            player.release();
            player = null;
        }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
