/*
 * Binds a list of MoreAppModel entries to rows that show an app logo and name. Each bind loads the
 * logo through Glide into the row's image and starts a shake animation on it. It then sets the
 * name and marks the text view selected. The list is held by reference, so changes to it show only
 * after the adapter is notified.
 */
package app.ringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import setc.aller.tune.Model.MoreAppModel;
import setc.aller.tune.R;

public class MoreAppAdapter extends RecyclerView.Adapter {

    public List<MoreAppModel> models;

    public Context context;


    public class MoreAppViewHolder extends RecyclerView.ViewHolder {

        public  ImageView appImage;
        public TextView appName;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            appImage =  itemView.findViewById(R.id.img_app);
            appName =  itemView.findViewById(R.id.txt_appname);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_moreapp, parent, false);
        return new MoreAppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MoreAppModel model = models.get(position);

        // Glide ties this load to the lifecycle of the adapter's context.
        Glide.with(context)
                .load(model.getAppLogo())
                .into(((MoreAppViewHolder) holder).appImage);

        // The animation is loaded and started on every bind, so a row shakes again each time it
        // scrolls back into view.
        Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        ((MoreAppViewHolder) holder).appImage.startAnimation(animShake);

        ((MoreAppViewHolder) holder).appName.setText(model.getAppName());
        ((MoreAppViewHolder) holder).appName.setSelected(true);
    }

    public MoreAppAdapter(Context context, List<MoreAppModel> models)
    {
        this.models = models;
        this.context = context;
    }

}
