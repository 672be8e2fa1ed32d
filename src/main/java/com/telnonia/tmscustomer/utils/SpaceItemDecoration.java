package com.telnonia.tmscustomer.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the rows of a vertical list, painted in a color when one is set (a divider) and
 * left empty otherwise (a space). leftRight insets every row on both sides.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int dividerHeight;
    /**
     * When true the gap is also put above the first row and below the last one.
     */
    private boolean includeEdge;
    private int dividerColor;
    private final Paint paint = new Paint();

    public SpaceItemDecoration() {
        this(0, 0, false);
    }

    public SpaceItemDecoration(int leftRight, int dividerHeight) {
        this(leftRight, dividerHeight, false);
    }

    public SpaceItemDecoration(int leftRight, int dividerHeight, boolean includeEdge) {
        this.leftRight = leftRight;
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = leftRight;
        outRect.right = leftRight;
        if (includeEdge && position == 0) {
            outRect.top = dividerHeight;
        }
        // Without includeEdge the last row gets no gap below it: with 3 items, only rows 0 and 1
        // do.
        if (includeEdge || position < state.getItemCount() - 1) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Color 0, the default, means nothing is painted and the gap stays empty.
        if (dividerColor == 0 || dividerHeight <= 0) {
            return;
        }
        paint.setColor(dividerColor);
        int left = parent.getPaddingLeft();
        // Painted gaps span the list width inside its padding, not inset by leftRight.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY makes the painted gap move with its row during item animations.
            int ty = Math.round(child.getTranslationY());
            if (includeEdge && position == 0) {
                // The gap above row 0 ends at the row's top edge, outside its top margin.
                int bottom = child.getTop() - params.topMargin + ty;
                c.drawRect(left, bottom - dividerHeight, right, bottom, paint);
            }
            if (includeEdge || position < state.getItemCount() - 1) {
                int top = child.getBottom() + params.bottomMargin + ty;
                c.drawRect(left, top, right, top + dividerHeight, paint);
            }
        }
    }
}
