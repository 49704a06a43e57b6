/*
 * RecyclerView adapter for the pages of the unlock dialog. Each page loads a background image
 * through Glide and then shows exactly one of two foregrounds. Pages that report an animation get
 * a looping Lottie animation from their asset path. All other pages get a static image resource,
 * and whichever view is unused is made invisible.
 */
package com.minovex.question.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.question.data.UnlockPageItem;

import java.util.List;

/**
 * Each row is one UnlockPageItem. The list is held as given and only read.
 */
public class UnlockDialogAdapter extends RecyclerView.Adapter<UnlockDialogAdapter.UnlockViewHolder> {

    private Context context;
    private List<UnlockPageItem> unlockList;

    public UnlockDialogAdapter(Context context, List<UnlockPageItem> unlockList) {
        this.context = context;
        this.unlockList = unlockList;
    }

    @Override
    public void onBindViewHolder(@NonNull UnlockDialogAdapter.UnlockViewHolder holder,
                                  int position) {
        // The background is loaded for every page, whichever foreground is used.
        UnlockPageItem unlockPageItem = unlockList.get(position);
        Glide.with(context).load(unlockPageItem.getImageUrl()).into(holder.bgImage);
        // Holders are recycled, so both branches set the visibility of both foreground views. This
        // keeps a reused row from showing a previous page's animation or image.
        if (unlockPageItem.hasAnimation()) {
            holder.unlockLottie.setVisibility(View.VISIBLE);
            holder.unlockLottie.setAnimation(unlockPageItem.getAnimationPath());
            // INFINITE makes the animation repeat until the view stops it, for as long as the page
            // is bound.
            holder.unlockLottie.setRepeatCount(ValueAnimator.INFINITE);
            holder.unlockLottie.playAnimation();
            holder.unlockImage.setVisibility(View.INVISIBLE);
        } else {
            holder.unlockImage.setVisibility(View.VISIBLE);
            // Static pages use a drawable resource id instead of an asset path.
            holder.unlockImage.setImageResource(unlockPageItem.getImageResId());
            holder.unlockLottie.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public UnlockDialogAdapter.UnlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                    int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_unlock_item, parent, false);
        return new UnlockDialogAdapter.UnlockViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return unlockList.size();
    }

    /**
     * Holds the background view, the static unlock image and the Lottie view found in
     * layout_dialog_unlock_item.
     */
    static class UnlockViewHolder extends RecyclerView.ViewHolder {

        ImageView bgImage;
        ImageView unlockImage;
        LottieAnimationView unlockLottie;

        UnlockViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.bgImg);
            unlockImage = itemView.findViewById(R.id.unLockImg);
            unlockLottie = itemView.findViewById(R.id.unLockLottie);
        }
    }
}
