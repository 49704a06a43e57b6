/*
 * Grid of jigsaw cells over a background image, from which the user picks one piece. setData takes
 * the level's pieces, chooses the initial selection and builds one child cell per piece. onMeasure
 * and onLayout size the grid from the column and row counts, and each layout pass gives every cell
 * its size and click handler. A click moves the selection, marks pieces collected or not, and
 * reports the index through the callback and the static selectedIndex.
 */
package com.minovex.business.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.callback.Consumer;
import com.minovex.common.utils.EventTracker;
import com.minovex.question.data.LevelStats;
import com.minovex.question.data.QuestionProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图选择
 */
public class GalleryJigsawView extends LinearLayout {

    /**
     * Static, so it is shared by every instance and holds the last selection clicked in any grid.
     */
    public static int selectedIndex = 0;

    private Consumer<Integer> chooseCallback;
    
    private List<GalleryJigsawChildView> childViews;
    private int bitmapResId;
    private Bitmap backgroundBitmap;
    private List<QuestionProgress> items;
    private int columns;
    private int rows;
    private RectF clipBounds;
    private Paint bitmapPaint;
    /**
     * Index into items of the selected piece, read by both question getters.
     */
    private int selectedLocation;
    
    public GalleryJigsawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GalleryJigsawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        clipBounds = new RectF();
    }
    
    private void drawBackground(Canvas canvas) {
        // A background load starts on every draw. The image only appears on a later draw, once the
        // load's callback has built the shader paint and invalidated the view.
        loadBackground();
        if (backgroundBitmap != null) {
            canvas.drawRoundRect(clipBounds, 0, 0, bitmapPaint);
        }

    }
    
    private void bindClick(int position, GalleryJigsawChildView itemView) {
        // A click on a missing or already collected piece does nothing. Otherwise pieces with
        // index 4 are skipped, the clicked piece is selected and reported, and only collected
        // pieces with index 0 are cleared. For example, with four index-0 pieces and piece 0
        // selected, clicking piece 2 selects 2 and clears 0.
        itemView.setOnClickListener(v -> {
            QuestionProgress item = items.get(position);
            if (item == null || item.isCollected()) {
                return;
            }
            for (int i=0;i<childViews.size();i++){
                QuestionProgress jigsawItem = items.get(i);
                if (jigsawItem.getIndex() == 4) {
                    continue;
                }
                if (i == position) {
                    itemView.setChoose(true);
                    selectedLocation = i;
                    if (chooseCallback != null) {
                        chooseCallback.accept(i);
                    }
                    GalleryJigsawView.selectedIndex = i;
                    jigsawItem.setCollected(true);
                } else if (jigsawItem.isCollected() && jigsawItem.getIndex() == 0) {
                    jigsawItem.setCollected(false);
                    View view = childViews.get(i);
                    ((GalleryJigsawChildView)view).setChoose(false);
                }
            }
        });
    }

    private void loadBackground() {
        if (bitmapResId == 0) {
            return;
        }
        Glide.with(getContext()).asBitmap()
            .load(bitmapResId)
            .override(getWidth(), getHeight())
            .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    backgroundBitmap = bitmap;
                    // CLAMP stretches the edge pixels wherever the bitmap is smaller than the clip
                    // bounds, instead of tiling it.
                    BitmapShader bitmapShader = new BitmapShader(backgroundBitmap,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);
                    bitmapPaint = new Paint();
                    bitmapPaint.setShader(bitmapShader);
                    bitmapPaint.setAntiAlias(true);
                    bitmapPaint.setFilterBitmap(true);

                    invalidate();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
    }

    @Nullable
    public QuestionBean getChooseQuestion() {
        if (items == null) {
            return null;
        }
        QuestionProgress jigsaw = items.get(selectedLocation);
        if (jigsaw == null) {
            EventTracker.logEventWithParam("NewJigsawHaveNoData", "location", "" + selectedLocation);
            return null;
        }
        return jigsaw.getQuestion();
    }

    @Nullable
    public QuestionBean getChooseQuestionBean() {
        if(selectedLocation < items.size()){
            QuestionProgress question = items.get(selectedLocation);
            return question.getQuestion();
        }
        return null;
    }

    /**
     * Returns the position of the first piece whose index is not 4, e.g. 2 for indices 4, 4, 0. If
     * every piece has index 4, it returns the list size.
     */
    public int getDefaultChooseLocation(){
        int position = 0;
        for (int i=0;i<items.size();i++){
            QuestionProgress item = items.get(i);
            if (item.getIndex() != 4){
                return position;
            }
            position++;
        }
        return position;
    }

    public void setData(LevelStats imageInfo, int location, int bitmapResId) {
        this.bitmapResId = bitmapResId;
        rows = imageInfo.getColumns();
        columns = imageInfo.getRows();
        items = imageInfo.getPictures();

        if (childViews == null) {
            childViews = new ArrayList<>();
        } else {
            childViews.clear();
        }
        // A requested location above zero is kept only if it is in range and its piece has index
        // 0. Otherwise the default piece is selected and marked collected. If every piece has
        // index 4, the old selection stays.
        if (location > 0){
            if (location < items.size() && items.get(location).getIndex() == 0){
                selectedLocation = location;
            } else {
                int defaultChooseLocation = getDefaultChooseLocation();
                if (defaultChooseLocation < items.size()) {
                    items.get(defaultChooseLocation).setCollected(true);
                    selectedLocation = defaultChooseLocation;
                }
            }
        } else {
            int defaultChooseLocation = getDefaultChooseLocation();
            if (defaultChooseLocation < items.size()) {
                items.get(defaultChooseLocation).setCollected(true);
                selectedLocation = defaultChooseLocation;
            }
        }

        // Children are rebuilt from scratch. Index-4 pieces keep their grid slot but are
        // invisible, and the selected piece starts collected and highlighted.
        removeAllViews();
        for (QuestionProgress item : items) {
            GalleryJigsawChildView itemView = new GalleryJigsawChildView(getContext());
            itemView.bind(item);
            if (item.getIndex() == 4) {
                itemView.setVisibility(View.INVISIBLE);
            }
            if (items.indexOf(item) == selectedLocation){
                item.setCollected(true);
                itemView.setChoose(true);
            }
            addView(itemView);
            childViews.add(itemView);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        super.onDraw(canvas);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cells go row by row and wrap at each multiple of columns. A 300 px grid with 3 columns
        // gives 100 px cells, so child 3 starts the second row at x 0.
        int cellWidth = Math.round((float) getMeasuredWidth() / (float) columns);
        int cellHeight = Math.round((float) getMeasuredHeight() / (float) rows);
        int startX = 0;
        int startY = 0;
        int cellH = 0;

        for (int i = 0; i < getChildCount(); i++) {
            GalleryJigsawChildView itemView = childViews.get(i);
            // The child needs its size here, because its paints and rectangles are only built in
            // loadLockDrawable.
            itemView.loadLockDrawable(cellWidth, cellHeight);
            if (i % columns == 0 && i != 0) {
                startY += cellH;
                startX = 0;
            }

            int l1 = startX + cellWidth;
            int r1 = startY + cellHeight;
            itemView.layout(startX, startY, l1, r1);
            cellH = cellHeight;
            startX += cellWidth;
            bindClick(i, itemView);
        }
        clipBounds.set(0, 0, getWidth(), getHeight());
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 6 children, 3 columns, 2 rows and a 301 by 200 spec, cells are 100 by 100 and the
        // view measures 300 by 200. With no children it measures 0 by 0.
        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        
        float cellWidth = Math.round(width / (float) columns);
        float cellHeight = Math.round(height / (float) rows);
        int containWidth = 0;
        int containHeight = 0;
        int cellH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            
            if (i % columns == 0 && i != 0) {
                containHeight += cellH;
                containWidth = 0;
            }
            cellH = Math.round(cellHeight);
            containWidth += Math.round(cellWidth);
        }
        setMeasuredDimension(Math.round(containWidth), Math.round(containHeight + cellH));
    }


    public void setChooseCallback(Consumer<Integer> chooseCallback) {
        this.chooseCallback = chooseCallback;
    }
}
