/*
 * Shows the how-to-play pages in a RecyclerView, one item per ActiveTextBean. Each item has an
 * image loaded by resource id with the theme's shard color multiplied in, the text, and a cancel
 * button that runs the shared Action.
 */
package com.minovex.active.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.callback.Action;
import com.minovex.business.active.bean.ActiveTextBean;
import com.minovex.common.theme.ThemeManager;

import java.util.List;

public class ExplanationAdapter extends RecyclerView.Adapter<ExplanationAdapter.ExplanationViewHolder> {
    private List<ActiveTextBean> items;
    private Context context;
    /**
     * Must be set before items are bound. Binding attaches it only when non-null, so a holder
     * bound earlier gets no click handler.
     */
    private Action clickListener;

    public ExplanationAdapter(Context context, List<ActiveTextBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(Action listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public ExplanationAdapter.ExplanationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_active_explanation, parent, false);
        ExplanationViewHolder holder = new ExplanationViewHolder((v));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExplanationAdapter.ExplanationViewHolder holder, int position) {
        // The last page's cancel button is hidden but keeps its space, since an INVISIBLE view
        // still takes part in layout.
        if (position == items.size() - 1) {
            // 最后一页
            holder.cancelButton.setVisibility(View.INVISIBLE);
        }
        // getId holds a drawable resource id, which Glide loads as a resource.
        Glide.with(context).load(items.get(position).getId()).into(holder.icon);
        holder.icon.setColorFilter(ThemeManager.getInstance().getColor(R.attr.activeShardColor), PorterDuff.Mode.MULTIPLY);

        holder.contentText.setText(items.get(position).getText());
        // SRC_IN replaces the icon's colors with the title color while keeping its alpha shape.
        holder.cancelButton.setColorFilter(ThemeManager.getInstance().getColor(R.attr.commonTitleColor2), PorterDuff.Mode.SRC_IN);
        if (clickListener != null) {
            holder.cancelButton.setOnClickListener(v -> clickListener.run());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding reuses them.
     */
    class ExplanationViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView contentText;
        private ImageView cancelButton;

        ExplanationViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView);
            contentText = itemView.findViewById(R.id.contentMsg);
            cancelButton = itemView.findViewById(R.id.cancel);
        }
    }
}
