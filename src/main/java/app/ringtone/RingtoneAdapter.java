/*
 * Shows ringtone rows with a name, a duration, a play button and a favourite button, and plays one
 * track at a time from its URL. The adapter owns a single MediaPlayer, the URL of the playing
 * track (empty when none) and the last clicked position, and togglePlayback uses these to start,
 * stop or switch tracks. Binding reads each row's favourite state from the database helper and
 * attaches three listeners: play, favourite, and a card click that opens SetRingActivity. Each
 * row's state lives in the model flags isPlaying and isFav, not in the views, so recycled rows
 * redraw correctly.
 */
package app.ringtone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import setc.aller.tune.storage.FavoriteDbHelper;
import setc.aller.tune.Model.Ringtone;
import setc.aller.tune.R;

public class RingtoneAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Ringtone> ringtones;

    /**
     * Null until the first play and again after a stop; a new player is created for each track.
     */
    public MediaPlayer mediaPlayer ;

    /**
     * The empty string means nothing is playing; togglePlayback compares this with a row's URL to
     * choose between stopping and switching.
     */
    public String currentUrl="";

    public FavoriteDbHelper favouriteStore ;

    /**
     * PlayClickListener sets this after each togglePlayback call, so during a switch it still
     * holds the row that was playing before.
     */
    public int lastPlayedPosition ;


    public RingtoneAdapter(Context context,ArrayList<Ringtone> ringtones){
        this.context = context;
        this.ringtones=ringtones;
        favouriteStore =  new FavoriteDbHelper(context);

        // Clears both flags on every model so no playing or favourite state carries over from
        // earlier use of the list; binding then sets isFav from the database.
        for(int i=0;i<this.ringtones.size();i++)
        {
            ringtones.get(i).setPlaying(false);
        }

        for(int i=0;i<this.ringtones.size();i++)
        {
            ringtones.get(i).setFav(false);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RingtoneViewHolder(LayoutInflater.from(context).inflate(R.layout.ringtone_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final RingtoneViewHolder holder = (RingtoneViewHolder) viewHolder;


        final String id = ringtones.get(i).getId() ;
        final String name = ringtones.get(i).getName() ;
        final String filename = ringtones.get(i).getFilename() ;
        final String duration = ringtones.get(i).getDuration() ;
        final String url = ringtones.get(i).getUrl() ;


        final Ringtone ringtone = ringtones.get(i);

        // The database check can only turn the flag on; it is turned off by the constructor or by
        // FavouriteClickListener.
        if(favouriteStore.exists("RINGTABLE", id))
        {
            ringtone.setFav(true);
        }


        holder.nameView.setText(name);
        holder.durationView.setText(duration);

        // Both branches set an icon because a recycled holder may still show another row's icon.
        if(ringtone.isPlaying())
        {
            holder.playButton.setBackgroundResource(R.drawable.ic_pause);
        }else
        {
            holder.playButton.setBackgroundResource(R.drawable.ic_play);
        }

        if(ringtone.isFav())
        {
            holder.favButton.setBackgroundResource(R.drawable.ic_fav_fill);
        }else
        {
            holder.favButton.setBackgroundResource(R.drawable.ic_fav);
        }

        // New listeners are made on every bind so each one holds this row's position, data and
        // holder.
        holder.playButton.setOnClickListener(new PlayClickListener(this,holder,i) );
        holder.cardLayout.setOnClickListener(new ShareClickListener(this,id,name,duration,filename,url));
        holder.favButton.setOnClickListener(new FavouriteClickListener(this,ringtone,id,holder,name,filename,duration,url));

    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    public static class RingtoneViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView durationView;
        public ImageButton playButton;

        public ImageView favButton;

        public RelativeLayout cardLayout;

        public RingtoneViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.ringtone_name);
            durationView = (TextView) view.findViewById(R.id.ringtone_duration);
            playButton = (ImageButton) view.findViewById(R.id.ringtone_play);
            cardLayout=(RelativeLayout) view.findViewById(R.id.ringtone_rel_card);
            favButton = (ImageView) view.findViewById(R.id.ringtone_fav);
        }
    }


    /**
     * Chooses one of three cases by currentUrl: if it is empty, row i starts; if it equals row i's
     * URL, playback stops and the player is freed; otherwise the last played row is cleared and
     * row i starts. For example, tapping row 2 with nothing playing starts it. Tapping row 5 next
     * marks row 2 not playing, redraws it and replaces the player. Tapping row 5 again stops it.
     */
    public void togglePlayback(RingtoneViewHolder holder,int i)
    {
        try
        {
            if(currentUrl.equals(""))
            {
                // FIRST : PLAY AUDIO

                currentUrl = ringtones.get(i).getUrl();

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(currentUrl);
                // The stream loads off the calling thread and plays once it is prepared.
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                // prepareAsync returns at once, so errors found while preparing are not thrown
                // into this method.
                mediaPlayer.prepareAsync();

                // The pause icon shows as soon as preparation begins, before any sound is heard.
                ringtones.get(i).setPlaying(true);
                holder.playButton.setBackgroundResource(R.drawable.ic_pause);

            }else
            {
                if(currentUrl.equals(ringtones.get(i).getUrl()))
                {
                    // SECOND : PAUSE AUDIO

                    currentUrl = "";
                    ringtones.get(i).setPlaying(false);
                    holder.playButton.setBackgroundResource(R.drawable.ic_play);

                    // reset() rather than stop(): a track still preparing can't be stopped.
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;

                }else
                {
                    // THIRD : PAUSE PREVIOUS AUDIO

                    ringtones.get(lastPlayedPosition).setPlaying(false);


                    // FOURTH : PLAY CLICKED AUDIO

                    ringtones.get(i).setPlaying(true);
                    holder.playButton.setBackgroundResource(R.drawable.ic_pause);

                    // notify the adapter about the previously played row
                    notifyItemChanged(lastPlayedPosition);

                    // The old player is reset and released before a new one is built, so only one
                    // player exists at a time.
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;

                    currentUrl = ringtones.get(i).getUrl();

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(currentUrl);
                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mediaPlayer.prepareAsync();


                }
            }

        }catch (Exception e)
        {
            // A track that fails to start leaves nothing playing.
            currentUrl = "";
            ringtones.get(i).setPlaying(false);
            holder.playButton.setBackgroundResource(R.drawable.ic_play);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
