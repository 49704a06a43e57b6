/*
 * Walks the user through two pages in a pager that ignores swipes, so only the confirm button
 * moves between pages. Setting up the views stores a preference flag, and shouldShowUnlockDialog
 * reads that flag so the dialog is offered only until it has been set up once. The back key is
 * ignored, which leaves the button as the only way to close it.
 */
package com.minovex.question.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseDialog;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.catalog.Prefs;
import com.minovex.databinding.UnlockDialogBinding;
import com.minovex.question.adapter.UnlockDialogAdapter;
import com.minovex.question.data.UnlockPageItem;

import java.util.ArrayList;
import java.util.List;

public class UnlockDialog extends BaseDialog {

    private UnlockDialogBinding binding;
    private int pageIndex;

    public UnlockDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = UnlockDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        List<UnlockPageItem> pages = new ArrayList<>();
        pages.add(new UnlockPageItem(R.mipmap.unlock_dialog_bg2_icon, false, R.mipmap.unlock_dialog_img_icon, null));
        pages.add(new UnlockPageItem(R.mipmap.unlock_dialog_bg_icon, true, 0, "lottie/gallery_unlock_lottie.json"));
        UnlockDialogAdapter uda = new UnlockDialogAdapter(getContext(), pages);
        binding.pager.setAdapter(uda);
        binding.pager.setUserInputEnabled(false);
        binding.pager.setCurrentItem(0);
        // mark already shown dialog
        Prefs.getInstance().putBoolean("is_show_unlock_dialog", true);

        binding.confirmButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                // With two pages, the first press sets pageIndex to 1, the last page, so the
                // button changes to OK and the second description appears. The second press sets
                // it to 2, which equals the page count, and dismisses.
                pageIndex++;
                if (pageIndex == pages.size()) {
                    dismiss();
                }
                if (pageIndex == pages.size() - 1) {
                    binding.confirmButton.setText(getContext().getResources().getString(R.string.ok));
                    binding.descriptionText.setText(getContext().getResources().getString(R.string.new_gallery_unlock2));
                }
                // Keeps the index past the last page, reached on the dismissing press, from being
                // sent to the pager.
                if (pageIndex < pages.size()) {
                    binding.pager.setCurrentItem(pageIndex);
                }

            }
        });
    }

    /**
     * Returns true until initViews has stored the flag, because the flag reads as false when it
     * has never been written.
     */
    public static boolean shouldShowUnlockDialog() {
        return !Prefs.getInstance().getBoolean("is_show_unlock_dialog", false);
    }

    @Override
    public void onBackPressed() {
    }
}
