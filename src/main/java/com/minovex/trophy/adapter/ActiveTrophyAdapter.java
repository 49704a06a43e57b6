/*
 * Feeds a RecyclerView list of ActiveTrophyItemBean entries. Each entry shows either as a label
 * row with its subject type's local name or as a trophy card with title, subtitle and a
 * Glide-loaded image. getItemViewType picks the row kind from isUnlocked(), onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the holder by checking its class. The
 * list is replaced as a whole through setTrophies, which refreshes every row, and a trophy image
 * becomes clickable only after it loads, opening an AchievementDialog.
 */
package com.minovex.trophy.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.minovex.business.active.manager.ActiveSubjectType;
import com.minovex.business.trophy.bean.ActiveTrophyItemBean;
import com.minovex.common.theme.ThemeManager;
import com.minovex.r.e.dialog.AchievementDialog;

import java.util.List;

public class ActiveTrophyAdapter extends RecyclerView.Adapter<ActiveTrophyAdapter.BaseActiveViewHolder> {


    /**
     * Used for inflation, for Glide requests and for the dialog opened from a loaded image.
     */
    private Context context;

    /**
     * Null until setTrophies is called; getItemCount and the bind methods read it directly, so it
     * must be set before the adapter is attached.
     */
    private List<ActiveTrophyItemBean> trophies;


    public ActiveTrophyAdapter(Context context) {
        this.context = context;

    }


    @Nullable
    public ActiveTrophyItemBean getTrophy(int position) {
        // Returns null before any list is set; a position outside the list still throws from
        // List.get.
        if (trophies == null) return null;

        return trophies.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseActiveViewHolder baseHolder, int position) {


        if (baseHolder instanceof ActiveTrophyAdapter.ActiveTrophyViewHolder) {
            ActiveTrophyViewHolder holder = (ActiveTrophyViewHolder) baseHolder;
            // Held as final so the click listener built later in the load callback shows this
            // row's title and subtitle.
            final ActiveTrophyItemBean trophy = trophies.get(position);

            holder.date.setText(trophies.get(position).getSubtitle());
            holder.name.setText(trophies.get(position).getTitle());
            // The description is used as the image URL; Glide shows the fallback for a null URL
            // and the error image for a failed load, both the default trophy icon.
            final String  url = trophies.get(position).getDescription();
            RequestBuilder<Drawable> glide = Glide.with(context).load(url)
                    .placeholder(R.mipmap.ic_trophy_default)
                    .error(R.mipmap.ic_trophy_default)
                    .fallback(R.mipmap.ic_trophy_default);
            glide.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // the image only opens the dialog once it has loaded
                    holder.image.setOnClickListener(v -> {
                        new AchievementDialog(context, url, trophy.getTitle(), trophy.getSubtitle()).show();
                    });

                    // Returning false lets Glide still place the drawable into the ImageView.
                    return false;
                }
            });
            glide.into(holder.image);
        } else {


            ActiveSubjectType type = trophies.get(position).getSubjectType();
            LabelViewHolder holder = (LabelViewHolder) baseHolder;
            holder.label.setText(type.getNameLocal());

        }
    }

    @NonNull
    @Override
    public BaseActiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 gets the image card and any other type gets the label layout, matching the
        // branches in onBindViewHolder.
        if (viewType == 1) {

            View view = LayoutInflater.from(context).inflate(R.layout.layout_trophy_active, parent, false);
            return new ActiveTrophyViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_active_trophy_label_item, parent, false);
        return new LabelViewHolder(view);
    }


    public void setTrophies(List<ActiveTrophyItemBean> trophies) {
        this.trophies = trophies;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trophies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isUnlocked() true maps to 0, the label row; false maps to 1, the trophy card.
        if (trophies.get(position).isUnlocked()) return 0;
        else {
            return 1;
        }
    }

    public abstract static class BaseActiveViewHolder extends RecyclerView.ViewHolder {

        public BaseActiveViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class ActiveTrophyViewHolder extends BaseActiveViewHolder {
        ImageView image;
        TextView name, date;

        public ActiveTrophyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.trophyActiveImg);
            name = itemView.findViewById(R.id.trophyActiveNameTv);
            date = itemView.findViewById(R.id.trophyActiveDateTv);
            // The tint is set once per holder, so every image later loaded into it is multiplied
            // by the theme's filter colour.
            applyTint();
        }

        private void applyTint() {
            int tintColor = ThemeManager.getInstance().getColor(R.attr.commonFliterColor);
            image.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    private static class LabelViewHolder extends BaseActiveViewHolder {
        TextView label;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.labelTv);
            applyTint();
        }

        private void applyTint() {
            int tintColor = ThemeManager.getInstance().getColor(R.attr.commonBtnColor);
            Drawable drawable = label.getBackground();
            // SRC_IN repaints the background shape in the theme's button colour while keeping its
            // alpha outline.
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            label.setBackground(drawable);
        }
    }
}
