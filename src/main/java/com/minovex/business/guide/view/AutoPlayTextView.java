/*
 * A text view that types out a configured text one character at a time and colors the first
 * occurrence of a highlight substring. play() arms a tap handler and starts a background thread
 * that posts ever longer prefixes to the UI thread. A tap while playing shows the whole text at
 * once, runs the listener and detaches itself. play() reads fullText, so setFullText must come
 * first.
 */
package com.minovex.business.guide.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.minovex.base.widget.SoundClickListener;
import com.minovex.callback.Action;

public class AutoPlayTextView extends AppCompatTextView {

    /**
     * True from play() until a tap or natural completion; the worker loop, each posted prefix and
     * the tap handler all check it.
     */
    private boolean playing;
    private String highlightText;
    private Action listener;
    private String fullText;

    public AutoPlayTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final OnClickListener clickListener = new SoundClickListener() {
        @Override
        public void onViewClicked(View v) {
            // Taps are ignored unless playing, so a tap after completion does nothing.
            if (!playing) {
                return;
            }
            playing = false;

            // Prefixes already posted are skipped because each one checks playing.
            setText(getContent());

            if (listener != null) {
                listener.run();
            }

            // With playing now false, the worker's final post will not run the listener again.
            listener = null;
            AutoPlayTextView.this.setOnClickListener(null);
        }
    };

    private CharSequence getContent() {
        SpannableString spannableString = new SpannableString(fullText);

        if (!TextUtils.isEmpty(highlightText)) {
            // Only the first occurrence is colored; for "a b a" with highlight "a", only index 0
            // to 1 gets the span.
            int highLightIndex = fullText.indexOf(highlightText);
            if (highLightIndex >= 0) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6A4A"));
                spannableString.setSpan(foregroundColorSpan, highLightIndex, highLightIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 开始播放
     */
    public void play() {
        this.setOnClickListener(clickListener);
        playing = true;

        CharSequence content = getContent();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // reveal the text one character at a time, roughly one per frame
                for (int i = 1; i <= fullText.length(); i++) {
                    if (!playing) {
                        break;
                    }
                    // Prefixes are cut from the spanned content, so the highlight color appears as
                    // soon as its characters do.
                    CharSequence substring = content.subSequence(0, i);
                    post(() -> {
                        if (playing) {
                            setText(substring);
                        }
                    });
                    try {
                        // A 60-character text takes about one second.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This also runs after a tap, but then it only re-sets the full text, since
                // playing is false.
                post(() -> {
                    setText(content);
                    if (listener != null && playing) {
                        playing = false;
                        listener.run();
                    }
                });
            }
        }.start();
    }

    /**
     * 点击完整更新后 or 完整更新后回调
     */
    public AutoPlayTextView setListener(Action l) {
        listener = l;
        return this;
    }

    /**
     * 完整文案
     */
    public AutoPlayTextView setFullText(String text) {
        fullText = text;
        return this;
    }

    /**
     * AutoPlayTextView 高亮的文案
     */
    public AutoPlayTextView setHighlightText(String highlightText) {
        this.highlightText = highlightText;
        return this;
    }
}
