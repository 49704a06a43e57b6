/*
 * Turns a list of achievement groups into one flat row list and binds each row to its views.
 * setGroups rebuilds the rows, and onBindViewHolder treats a row as a group only when its children
 * list is non-null.
 */
package com.minovex.business.achievement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.data.bean.TaskProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list of the achievement tree: each group row is followed by its children. A row shows the
 * icon (kept in the task's sort order), the title, a progress bar and the progress text.
 */
public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.Holder> {

    /**
     * Rows in display order: groups A(a1, a2) and B(b1) give A, a1, a2, B, b1.
     */
    private final List<TaskProgress> rows = new ArrayList<>();

    public void setGroups(List<TaskProgress> groups) {
        rows.clear();
        // A null list leaves the adapter empty; a group with null children adds only itself.
        if (groups != null) {
            for (TaskProgress group : groups) {
                rows.add(group);
                if (group.getChildren() != null) {
                    rows.addAll(group.getChildren());
                }
            }
        }
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskProgress task = rows.get(position);
        // A group whose children are null is therefore bound like a child row.
        boolean group = task.getChildren() != null;
        holder.icon.setImageResource(task.getSortOrder());
        // Incomplete rows are dimmed to 40 percent opacity.
        holder.icon.setAlpha(task.isComplete() ? 1f : 0.4f);
        holder.title.setText(task.getTitle());
        holder.title.setTextSize(group ? 18 : 14);
        int total = task.getTotal();
        // A group counts its finished children, so 2 of 3 complete shows 2 against its total; a
        // child's current count is capped at its total, so 7 of 5 shows 5.
        int done = group ? countComplete(task) : Math.min(task.getCurrent(), total);
        // The max stays at least 1 so a total of 0 still gives a usable bar.
        holder.progress.setMax(Math.max(total, 1));
        holder.progress.setProgress(done);
        holder.progressText.setText(task.getProgressText());
    }

    /**
     * Only called for group rows, whose children list is non-null.
     */
    private static int countComplete(TaskProgress group) {
        int n = 0;
        for (TaskProgress child : group.getChildren()) {
            if (child.isComplete()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final ProgressBar progress;
        final TextView progressText;

        Holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.achievementIcon);
            title = itemView.findViewById(R.id.achievementTitle);
            progress = itemView.findViewById(R.id.achievementProgress);
            progressText = itemView.findViewById(R.id.achievementProgressText);
        }
    }
}
