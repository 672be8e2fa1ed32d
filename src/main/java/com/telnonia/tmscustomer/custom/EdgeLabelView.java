package com.telnonia.tmscustomer.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index at the edge of the city lists. Touching or sliding over a letter reports it to
 * the listener and shows it in the dialog TextView until the finger is lifted.
 */
public class EdgeLabelView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnSlidingTouchListener {
        void onSlidingTouch(String letter);
    }

    private OnSlidingTouchListener listener;
    private TextView dialog;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int choose = -1;
    /**
     * One paint serves every letter; onDraw only changes its colour per letter.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EdgeLabelView(Context context) {
        this(context, null);
    }

    public EdgeLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSlidingTouchListener(OnSlidingTouchListener listener) {
        this.listener = listener;
    }

    public void setDialog(TextView dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height, e.g. 520 px / 26 = 20 px a cell.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            // This baseline centres the glyph in its cell. ascent is negative, so -(descent +
            // ascent) / 2 moves the baseline below the cell centre by half the text height.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling clears the highlight and hides the dialog; the listener is not
        // told.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (dialog != null) {
                dialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // This maps y to a cell: y 45 in a 520 px view gives 45 / 520 * 26 = 2.25, so index 2 (C).
        // A small negative y truncates to 0 (A). A y at or past the height gives 26 or more and is
        // skipped, so the last letter stays.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Only a change of letter is reported, so sliding within one cell calls the listener once.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onSlidingTouch(LETTERS[index]);
            }
            if (dialog != null) {
                dialog.setText(LETTERS[index]);
                dialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Always true, so the view keeps getting the move events of the gesture.
        return true;
    }
}
