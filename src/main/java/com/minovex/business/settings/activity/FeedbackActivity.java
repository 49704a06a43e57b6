/*
 * Collects written feedback, at most one picture and an optional e-mail address, and uploads them
 * along with device and app details. The text field is capped at MAX_LENGTH characters, and a
 * counter follows each edit. The picture is picked through another app, and its Uri is kept in
 * picture, which PictureAdapter reads directly to decide what its single cell shows. Submitting
 * locks the button until the upload reports back: success closes the screen, and failure unlocks
 * the button for another try.
 */
package com.minovex.business.settings.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.bumptech.glide.Glide;
import com.minovex.AppConfig;
import com.minovex.BuildInfo;
import com.minovex.base.ui.BaseActivity;
import com.minovex.common.utils.FeedbackAdFilter;
import com.minovex.databinding.FeedbackBinding;
import com.minovex.feedback.FeedbackUploader;
import com.minovex.feedback.UploadCallback;
import com.minovex.feedback.UploadFileData;
import com.minovex.feedback.UploadFileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback form (activity_feedback), opened from settings and from the rate dialog: a message, an
 * optional picture and an optional e-mail address, sent through FeedbackUploader.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result in onActivityResult back to pickPicture.
     */
    static final int REQUEST_PICK_PICTURE = 3001;
    /**
     * Used by both the length filter and the counter text, so the two always agree; with 12
     * characters typed, the counter is formatted with 12 and 500.
     */
    private static final int MAX_LENGTH = 500;

    FeedbackBinding binding;
    /**
     * Null until a picture is picked. A later pick replaces it, so at most one picture is ever
     * sent.
     */
    private Uri picture;
    private final PictureAdapter pictureAdapter = new PictureAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.titleBar.setLeftIconParentCallback(v -> finish());

        // The filter stops input past 500 characters, and pasted text is cut at that length.
        binding.feedbackEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        binding.feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change but not at start, so the counter keeps the layout's text
                // until the first edit.
                binding.inputCountText.setText(getString(R.string.activity_feedback_count, s.length(), MAX_LENGTH));
            }
        });
        binding.imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.imageList.setAdapter(pictureAdapter);
        binding.submitButton.setOnClickListener(v -> submit());
    }

    private void pickPicture() {
        // ACTION_GET_CONTENT with an image MIME type lets the user choose an image from any app
        // that offers one.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            // If no app handles the intent, the call throws; the error is only logged and the cell
            // stays as it was.
            startActivityForResult(intent, REQUEST_PICK_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, leaves the earlier picture in place.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            picture = data.getData();
            // The view type depends on picture, so a full refresh turns the add cell into a
            // preview.
            pictureAdapter.notifyDataSetChanged();
        }
    }

    private void submit() {
        // Only the trimmed text is checked and sent, so text made of spaces alone counts as empty.
        String text = binding.feedbackEdit.getText() == null ? "" : binding.feedbackEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.activity_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so repeated taps cannot send the same feedback twice while the upload runs;
        // only onFailure enables it again.
        binding.submitButton.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("app", getPackageName());
        params.put("version_name", BuildInfo.getVersionName());
        params.put("version_code", String.valueOf(BuildInfo.getVersionCode()));
        params.put("device_brand", Build.BRAND);
        params.put("device_version", String.valueOf(Build.VERSION.SDK_INT));
        // The language of the configuration's locale, for example "en".
        params.put("language", getResources().getConfiguration().locale.getLanguage());
        params.put("channel", BuildInfo.getChannel());
        params.put("user_id", String.valueOf(AppConfig.INSTANCE.getUserId()));
        params.put("feedback", text);
        // An untouched e-mail field is sent as an empty string, never left out.
        params.put("email", binding.emailEdit.getText() == null ? "" : binding.emailEdit.getText().toString().trim());

        List<UploadFileData> files = new ArrayList<>();
        // A file is added only when a picture was picked, so the file list may be empty.
        if (picture != null) {
            files.add(new UploadFileData(picture, null, true, UploadFileType.IMAGES));
        }

        new FeedbackUploader.Builder(this)
                .setPackageName(getPackageName())
                .setDebug(BuildInfo.isTestBuild())
                .build()
                .upload(params, files, new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // The sent text reaches FeedbackAdFilter only after the upload succeeded.
                        FeedbackAdFilter.checkFeedback(text);
                        Toast.makeText(FeedbackActivity.this, R.string.activity_feedback_sent, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        // The button comes back on so the user can retry; the text and picture are
                        // still in place.
                        binding.submitButton.setEnabled(true);
                        Toast.makeText(FeedbackActivity.this, R.string.activity_feedback_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * One cell: the picked picture, or a button to pick one; a tap on either picks a picture.
     */
    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Type 0 is the add button and type 1 the preview. The type is read again on every
         * refresh, which is how a picked picture replaces the button.
         */
        @Override
        public int getItemViewType(int position) {
            return picture == null ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Converts 96 dp to pixels; for example, a density of 2.0 gives square cells of 192
            // px.
            int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
            android.view.View cell;
            if (viewType == 0) {
                TextView add = new TextView(parent.getContext());
                add.setGravity(Gravity.CENTER);
                add.setText(R.string.activity_feedback_add_picture);
                cell = add;
            } else {
                ImageView preview = new ImageView(parent.getContext());
                preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell = preview;
            }
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // An anonymous subclass is used because ViewHolder is abstract; the cell itself is all
            // this holder needs.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only the preview cell is an ImageView; the add cell is a TextView and gets no image.
            if (holder.itemView instanceof ImageView) {
                Glide.with(holder.itemView).load(picture).centerCrop().into((ImageView) holder.itemView);
            }
            // Both kinds of cell open the picker, so tapping the preview replaces the current
            // picture.
            holder.itemView.setOnClickListener(v -> pickPicture());
        }

        @Override
        public int getItemCount() {
            // There is always exactly one cell, showing either the picture or the add button.
            return 1;
        }
    }
}
