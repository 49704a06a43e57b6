/*
 * RecyclerView adapter listing collected puzzles, each shown as a nonogram preview with its
 * translated name. The second text line shows QuestionInfo.getName(). Tapping a preview logs an
 * analytics event and opens CollectedPicDialog. Its replay action builds a BeginGameMsg for a
 * gallery game, starts the main activity with it and then requests an interstitial ad.
 */
package com.minovex.question.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.game.GameType;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.view.SimpleNonogramView;
import com.minovex.business.route.MainRoute;
import com.minovex.business.route.msg.BeginGameMsg;
import com.minovex.common.utils.AdManager;
import com.minovex.common.utils.EventTracker;
import com.minovex.question.gallery.LanguageManager;
import com.minovex.question.data.QuestionInfo;
import com.minovex.question.dialog.CollectedPicDialog;

import java.util.List;

public class PuzzleDetailAdapter extends RecyclerView.Adapter<PuzzleDetailAdapter.PuzzleDetailViewHolder> {


    /**
     * Replaced wholesale by setPuzzleList. getItemCount reads its size, so it must not be null.
     */
    private List<QuestionInfo> puzzleList;
    private Context context;

    public PuzzleDetailAdapter(Context context, List<QuestionInfo> puzzleList) {
        this.puzzleList = puzzleList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull PuzzleDetailViewHolder holder, int position) {
        QuestionInfo questionInfo = puzzleList.get(position);
        QuestionBean questionBean = questionInfo.getQuestion();
        holder.nonogramView.setQuestionBean(questionBean);
        // The translated name may be null when LanguageManager has no entry, and the view then
        // shows empty text.
        holder.nameText.setText(LanguageManager.getInstance().getText(questionBean.getName()));
        holder.timeText.setText(questionInfo.getName());
        // The listener is replaced on every bind, so it always refers to the question of the
        // current position.
        holder.nonogramView.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View view) {
                // The event bundle holds the puzzle name, its width as "size" (height is not sent)
                // and its id, all as strings.
                Bundle bundle = new Bundle();
                bundle.putString("name", questionBean.getName());
                bundle.putString("size", String.valueOf(questionBean.getWidth()));
                bundle.putString("qid", String.valueOf(questionBean.getId()));
                EventTracker.logEventWithBundle("collected_pic_click", bundle);
                CollectedPicDialog dialog = new CollectedPicDialog(context, questionBean);
                // Replay restarts this question as a GALLERY game. The gallery type is taken from
                // the QuestionInfo description, and the source is tagged "puzzle_detail_replay".
                dialog.setReplayListener(() -> {
                    BeginGameMsg puzzleGameMsg = BeginGameMsg.newBuilder()
                            .setGameType(GameType.GALLERY)
                            .setGalleryType(questionInfo.getDescription())
                            .setQuestionId(questionBean.getId())
                            .setGameMode(questionBean.getGameMode())
                            .setFrom("puzzle_detail_replay")
                            .build();
                    MainRoute.startMainActivity(context, puzzleGameMsg);
                    // Requested after the activity start call, with the "game_play" tag and no
                    // callback.
                    AdManager.showInterstitialAd(AdManager.interstitialPosition, "game_play", false, null);
                });
                dialog.show();
            }
        });

    }

    @NonNull
    @Override
    public PuzzleDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_puzzle_detail, parent, false);
        return new PuzzleDetailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return puzzleList.size();
    }

    public static class PuzzleDetailViewHolder extends RecyclerView.ViewHolder {

        SimpleNonogramView nonogramView;
        TextView nameText;
        TextView timeText;

        public PuzzleDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            nonogramView = itemView.findViewById(R.id.simpleNonogramView);
            nameText = itemView.findViewById(R.id.nameText);
            timeText = itemView.findViewById(R.id.timeText);
        }
    }

    /**
     * Assigns the new list without copying and redraws every row.
     */
    public void setPuzzleList(List<QuestionInfo> puzzleList) {
        this.puzzleList = puzzleList;
        notifyDataSetChanged();
    }
}
