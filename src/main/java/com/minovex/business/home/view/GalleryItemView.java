/*
 * Gallery cell that inflates its own layout into itself, caches the child views, and exposes the
 * background and nonogram views to callers. setShowNonogramViewState switches the cell to its
 * gallery look. It shows the nonogram, background and shadow, hides the lock and both progress
 * views, and hands the given question to the nonogram view for drawing.
 */
package com.minovex.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beatles.nonogram.R;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.business.game.view.SimpleNonogramView;

public class GalleryItemView extends ConstraintLayout {

    private View galleryBgView;
    private ImageView lockImageView;
    private SimpleNonogramView nonogramView; // 显示nonogram
    private View shadowView;
    private ImageView progressImageView;
    private GalleryProgressView progressView;

    public GalleryItemView(Context context, AttributeSet attrs) {
        // Delegates with -1 as the default style attribute, so inflation and view lookup happen
        // only in the three-argument constructor.
        this(context, attrs, -1);
    }

    public GalleryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before initViews, because the findViewById calls can only find these
        // children once this layout is attached.
        LayoutInflater.from(context).inflate(R.layout.layout_gallery_item_view, this);

        initViews();
    }

    private void initViews() {
        galleryBgView = findViewById(R.id.galleryBg);
        progressImageView = findViewById(R.id.progressImg);
        nonogramView = findViewById(R.id.simpleNonogramView);
        lockImageView = findViewById(R.id.lockImg);
        shadowView = findViewById(R.id.shadowView);
        progressView = findViewById(R.id.progressView);
    }

    public View getGalleryBg() {
        return galleryBgView;
    }

    public SimpleNonogramView getSimpleNonogramView() {
        return nonogramView;
    }

    /**
     * 设置显示nonogramView的效果(处于gallery状态)
     */
    public void setShowNonogramViewState(QuestionBean questionBean) {
        nonogramView.setVisibility(VISIBLE);;
        galleryBgView.setVisibility(VISIBLE);
        shadowView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        lockImageView.setVisibility(GONE);
        progressImageView.setVisibility(GONE);
        nonogramView.setQuestionBean(questionBean);
    }

}
