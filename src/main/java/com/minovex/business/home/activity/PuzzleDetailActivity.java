/*
 * Shows one gallery's puzzles in a two-column grid, under a title looked up from the gallery type
 * and a progress line that the caller passes in. start() packs both strings into the intent, and
 * onCreate reads them back. It then injects the view model, wires an adapter that starts empty to
 * the view model's puzzle list, and asks for that gallery to be loaded. The grid fills only when
 * the list is emitted.
 */
package com.minovex.business.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.beatles.nonogram.R;
import com.minovex.App;
import com.minovex.base.ui.BaseActivity;
import com.minovex.databinding.NotGetBinding;
import com.minovex.di.ViewModelModule;
import com.minovex.question.adapter.PuzzleDetailAdapter;
import com.minovex.question.gallery.LanguageManager;
import com.minovex.viewmodel.game.PuzzleListViewModel;

import java.util.ArrayList;

/**
 * The pictures collected in one gallery, oldest first; tapping one offers a replay.
 */
public class PuzzleDetailActivity extends BaseActivity {

    private static final String EXTRA_GALLERY_TYPE = "galleryType";
    private static final String EXTRA_PROGRESS_TEXT = "progressText";

    PuzzleListViewModel viewModel;

    private NotGetBinding binding;

    /**
     * Both extras are read back in onCreate under the same keys. The gallery type also serves as
     * the key the view model loads by.
     */
    public static void start(Context context, String galleryType, String progressText) {
        Intent intent = new Intent(context, PuzzleDetailActivity.class);
        intent.putExtra(EXTRA_GALLERY_TYPE, galleryType);
        intent.putExtra(EXTRA_PROGRESS_TEXT, progressText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_puzzle_detail);
        // Injection must come before the first use of viewModel at the observe call; without it
        // that call would have no view model.
        App.getInstance().getComponent().activityComponent(new ViewModelModule(this)).injectPuzzleDetailActivity(this);

        String galleryType = getIntent().getStringExtra(EXTRA_GALLERY_TYPE);
        binding.titleBar.setTitleText(LanguageManager.getInstance().getText(galleryType));
        binding.titleBar.setLeftIconParentCallback(v -> finish());
        binding.progressText.setText(getIntent().getStringExtra(EXTRA_PROGRESS_TEXT));

        PuzzleDetailAdapter adapter = new PuzzleDetailAdapter(this, new ArrayList<>());
        binding.puzzleList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.puzzleList.setAdapter(adapter);
        // Observing before loading means the first list the load emits already reaches the
        // adapter.
        viewModel.getPuzzles().observe(this, adapter::setPuzzleList);
        viewModel.loadPuzzles(galleryType);
    }
}
