/*
 * Grid of up to nine square images (three columns, two for four images); subclasses load the images,
 * may skip some and handle taps.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class NineGridLayout extends ViewGroup {
    /**
     * Gap in pixels between cells, both across and down; 0 until setSpacing is called.
     */
    private int spacing;

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    /**
     * Replaces the old cells with up to the first nine URLs. A cell is added only when
     * shouldDisplay agrees, and its position and the full list go to onClickImage, so positions
     * keep gaps when cells are skipped.
     */
    public void setUrlList(final List<String> urls) {
        removeAllViews();
        for (int i = 0; i < urls.size() && i < 9; i++) {
            final int position = i;
            final String url = urls.get(i);
            RatioImageView imageView = new RatioImageView(getContext());
            if (!shouldDisplay(imageView, url, i)) continue;
            addView(imageView);
            loadImage(imageView, url);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, url, urls);
                }
            });
        }
    }

    /**
     * Only exactly four shown images use two columns, giving a 2 by 2 block.
     */
    private int columns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    /**
     * The width is always divided by three, so in the four-image layout each cell keeps a third of
     * the width. For example, width 330, no padding and spacing 15 give (330 - 30) / 3 = 100.
     */
    private int cellSize() {
        return Math.max(0, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 2 * spacing) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is recorded first because cellSize reads getMeasuredWidth.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        int n = getChildCount(), cell = cellSize();
        // Rounds up: five images in three columns need two rows, and four images in two columns
        // also need two.
        int rows = (n + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) getChildAt(i).measure(spec, spec);
        // With two rows, cell 100 and spacing 15, the height is 2*100 + 15 = 215 before padding;
        // with no children it is 0.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(), cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Index i goes to column i % cols and row i / cols; in the four-image grid the third
            // child starts the second row.
            int left = getPaddingLeft() + (i % cols) * (cell + spacing);
            int top = getPaddingTop() + (i / cols) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    protected abstract boolean shouldDisplay(RatioImageView imageView, String url, int position);

    protected abstract void loadImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urls);
}
