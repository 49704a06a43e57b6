/*
 * RecyclerView adapter for the gallery carousel of LevelStats entries. Each bind applies a
 * centre-or-neighbour transform, then picks one of four looks: locked, unlocked with a tracked
 * state, practice, or plain unlocked. It toggles every child view's visibility to match. Each bind
 * also records the item view and holder by position, so callers can later fetch the jigsaw or GIF
 * view of a position. updateData swaps the list and centre position and rebinds everything.
 */
package com.minovex.question.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.callback.BiAction;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.home.view.GalleryJigsawView;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.common.utils.GallerySoundPlayer;
import com.minovex.question.gallery.GalleryStateManager;
import com.minovex.question.gallery.LanguageManager;
import com.minovex.question.data.LevelStats;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context context;
    private List<LevelStats> jigsawList;
    private BiAction<Integer, LevelStats> itemClickListener;
    /**
     * Position-to-view maps filled on every bind. Entries are overwritten on rebind but never
     * removed, so each holds whatever was last bound at that position.
     */
    private SparseArray<View> itemViews;
    private SparseArray<GalleryAdapter.GalleryViewHolder> viewHolders;
    /**
     * Index of the centred item. Only it and its two direct neighbours get an explicit transform
     * in onBindViewHolder.
     */
    private int currentPosition;

    public GalleryAdapter(Context context, List<LevelStats> jigsawList, int currentPosition) {
        this.context = context;
        this.jigsawList = jigsawList;
        this.currentPosition = currentPosition;
        itemViews = new SparseArray<>();
        viewHolders = new SparseArray<>();
    }

    /**
     * True once some view has been bound at this position.
     */
    public boolean hasItemView(int position) {
        return itemViews.get(position) != null;
    }

    public List<LevelStats> getJigsawList() {
        return jigsawList;
    }

    @Nullable
    public ImageView getBgGifView(int position) {
        if (viewHolders == null) {
            return null;
        }
        GalleryAdapter.GalleryViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.bgGifImage;
    }

    /**
     * Unlike getBgGifView, there is no null check. The position must already have been bound, or
     * the lookup returns null and the field access throws NullPointerException.
     */
    public GalleryJigsawView getJigsawView(int position) {
        return viewHolders.get(position).puzzleView;
    }

    @Nullable
    public View getItemView(int position) {
        return itemViews.get(position);
    }

    @Override
    public int getItemCount() {
        return jigsawList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {

        // Neighbours are scaled to 0.8 and shifted by dp_33 toward the centre: the left one to the
        // right and the right one to the left. Positions further away keep whatever translation
        // and scale the recycled view already had.
        if (position == currentPosition) {
            holder.itemView.setTranslationX(0);
            holder.itemView.setScaleX(1);
            holder.itemView.setScaleY(1);
        } else if (position == currentPosition - 1) {
            holder.itemView.setTranslationX(DisplayUtil.dimenToPixels(context, R.dimen.dp_33));
            holder.itemView.setScaleX(0.8f);
            holder.itemView.setScaleY(0.8f);
        } else if (position == currentPosition + 1) {
            holder.itemView.setTranslationX(-DisplayUtil.dimenToPixels(context, R.dimen.dp_33));
            holder.itemView.setScaleX(0.8f);
            holder.itemView.setScaleY(0.8f);
        }
        LevelStats gallery = jigsawList.get(position);
        // Holders are recycled, so every branch sets the visibility of each child view it relies
        // on rather than assuming defaults.
        if (gallery.isUnlocked()) {
            holder.nameGroup.setVisibility(View.VISIBLE);
            holder.puzzleNameText.setVisibility(View.VISIBLE);
            // getText returns null when no translation was loaded for this key, and TextView shows
            // null as empty text.
            holder.puzzleNameText.setText(LanguageManager.getInstance().getText(gallery.getImageUrl()));
            // States come from GalleryStateManager, which is matched against the item's image URL
            // string.
            if (GalleryStateManager.getInstance().containsState(gallery.getImageUrl())) {
                holder.bottomBgImage.setVisibility(View.VISIBLE);
                holder.practiceNameGroup.setVisibility(View.INVISIBLE);
                holder.circleBgImage.setVisibility(View.INVISIBLE);
                if (gallery.isCompleted()) {
                    holder.chooseModeText.setVisibility(View.INVISIBLE);
                    holder.bgGifImage.setVisibility(View.VISIBLE);
                    holder.puzzleView.setVisibility(View.INVISIBLE);
                    holder.bgImage.setVisibility(View.VISIBLE);
                    // A completed item shows the static image from getStars.
                    Glide.with(context)
                            .load(gallery.getStars())
                            .into(holder.bgImage);
                    // The animated layer is loaded only when GallerySoundPlayer reports support
                    // and getElapsedSeconds is non-zero. That value is handed to Glide as the GIF
                    // source.
                    if (GallerySoundPlayer.isSoundSupported()) {
                        if (gallery.getElapsedSeconds() != 0) {
                            Glide.with(context)
                                    .asGif()
                                    .load(gallery.getElapsedSeconds())
                                    .into(holder.bgGifImage);
                        } else {
                            holder.bgGifImage.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.bgGifImage.setVisibility(View.INVISIBLE);
                    }

                } else {
                    holder.circleBgImage.setVisibility(View.INVISIBLE);
                    holder.chooseModeText.setVisibility(View.VISIBLE);
                    holder.puzzleView.setVisibility(View.VISIBLE);
                    holder.bgImage.setVisibility(View.INVISIBLE);
                    holder.bgGifImage.setVisibility(View.INVISIBLE);
                    // The jigsaw view uses the shared static selectedIndex. The size label shows
                    // the chosen question as width x height, for example "15x20".
                    holder.puzzleView.setData(gallery, GalleryJigsawView.selectedIndex, gallery.getStars());
                    QuestionBean chooseQuestionBean = holder.puzzleView.getChooseQuestionBean();
                    if (chooseQuestionBean != null) {
                        holder.chooseModeText.setText(chooseQuestionBean.getWidth() + "x" + chooseQuestionBean.getHeight());
                    }
                    // When the user picks another picture, the callback's index selects it from
                    // gallery.getPictures(), and the label is refreshed from that question.
                    holder.puzzleView.setChooseCallback((integer) -> {
                        QuestionBean questionBean = gallery.getPictures().get(integer).getQuestion();
                        holder.chooseModeText.setText(questionBean.getWidth() + "x" + questionBean.getHeight());
                    });
                }
            } else if (GalleryStateManager.getInstance().getPracticeState().equals(gallery.getImageUrl())) {
                holder.circleBgImage.setVisibility(View.VISIBLE);
                holder.bottomBgImage.setVisibility(View.INVISIBLE);
                holder.practiceNameGroup.setVisibility(View.VISIBLE);
                holder.practiceName.setText(gallery.getImageUrl());
                holder.nameGroup.setVisibility(View.INVISIBLE);
                holder.puzzleNameText.setVisibility(View.INVISIBLE);
                holder.puzzleView.setVisibility(View.INVISIBLE);
                holder.bgImage.setVisibility(View.INVISIBLE);
                holder.bgGifImage.setVisibility(View.INVISIBLE);
                holder.chooseModeText.setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(gallery.getStars())
                        .into(holder.circleBgImage);

            } else {
                // An unlocked item with no matching state shows only the static image.
                holder.circleBgImage.setVisibility(View.INVISIBLE);
                holder.practiceNameGroup.setVisibility(View.INVISIBLE);
                holder.bottomBgImage.setVisibility(View.VISIBLE);
                holder.puzzleView.setVisibility(View.INVISIBLE);
                holder.bgImage.setVisibility(View.VISIBLE);
                holder.bgGifImage.setVisibility(View.INVISIBLE);
                holder.chooseModeText.setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(gallery.getStars())
                        .into(holder.bgImage);
            }
            // Lock icon and text are hidden for every unlocked look.
            holder.lockIcon.setVisibility(View.GONE);
            holder.lockText.setVisibility(View.GONE);
        } else {
            holder.circleBgImage.setVisibility(View.INVISIBLE);
            holder.practiceNameGroup.setVisibility(View.INVISIBLE);
            holder.bottomBgImage.setVisibility(View.VISIBLE);
            holder.puzzleView.setVisibility(View.INVISIBLE);
            holder.nameGroup.setVisibility(View.INVISIBLE);
            holder.puzzleNameText.setVisibility(View.INVISIBLE);
            holder.chooseModeText.setVisibility(View.INVISIBLE);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.lockText.setVisibility(View.VISIBLE);
            holder.bgImage.setVisibility(View.VISIBLE);
            holder.bgGifImage.setVisibility(View.INVISIBLE);
            // A locked item shows its title as the lock caption and loads the getHints value as
            // its image.
            holder.lockText.setText(gallery.getTitle());
            Glide.with(context)
                    .load(gallery.getHints())
                    .into(holder.bgImage);
        }

        // Both image listeners capture the position and item of this bind. A click reports them
        // only if a listener has been set.
        holder.bgImage.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (itemClickListener != null) {
                    itemClickListener.accept(position, gallery);
                }
            }
        });
        holder.circleBgImage.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (itemClickListener != null) {
                    itemClickListener.accept(position, gallery);
                }
            }
        });
        // Recorded after binding so getItemView, getBgGifView and getJigsawView see the fully
        // configured holder.
        itemViews.put(position, holder.itemView);
        viewHolders.put(position, holder);
    }

    @NonNull
    @Override
    public GalleryAdapter.GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                               int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_home_gallery, parent, false);
        return new GalleryAdapter.GalleryViewHolder(view);
    }

    /**
     * Caches the child views found in layout_home_gallery so each bind avoids repeated
     * findViewById.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView circleBgImage;
        ImageView bgImage;
        ImageView bgGifImage;
        ImageView bottomBgImage;
        TextView galleryName;
        GalleryJigsawView puzzleView;
        FrameLayout nameGroup;
        FrameLayout practiceNameGroup;
        TextView puzzleNameText;
        TextView chooseModeText;
        ImageView lockIcon;
        TextView lockText;
        TextView practiceName;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.bgImg);
            bgGifImage = itemView.findViewById(R.id.bgGifImg);
            circleBgImage = itemView.findViewById(R.id.circleBgImg);
            galleryName = itemView.findViewById(R.id.galleryName);
            puzzleView = itemView.findViewById(R.id.puzzleView);
            bottomBgImage = itemView.findViewById(R.id.bottomBgImg);
            nameGroup = itemView.findViewById(R.id.groupName);
            puzzleNameText = itemView.findViewById(R.id.puzzleNameText);
            chooseModeText = itemView.findViewById(R.id.chooseModeText);
            lockIcon = itemView.findViewById(R.id.lockIcon);
            lockText = itemView.findViewById(R.id.lockText);
            practiceName = itemView.findViewById(R.id.practiceName);
            practiceNameGroup = itemView.findViewById(R.id.practiceNameImgGroup);
        }
    }

    public void setItemClickListener(BiAction<Integer, LevelStats> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The new list is kept without copying, and the full refresh rebinds every row with the new
     * centre transform.
     */
    public void updateData(List<LevelStats> galleryList, int currentPosition) {
        this.jigsawList = galleryList;
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


}
