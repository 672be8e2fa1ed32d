// Stand-in for hedgehog RatingBar (com.hedgehog.ratingbar.RatingBar): five stars, tapped to rate when enabled.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The stars are text glyphs coloured in code: gold when lit, grey when not. */
public class RatingBar extends LinearLayout {
    /**
     * This stub always shows five stars and ignores the starCount and star image attributes that
     * the library reads.
     */
    private static final int COUNT = 5;
    private static final int LIT = 0xffffb400;
    private static final int UNLIT = 0xffd8d8d8;

    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < COUNT; i++) {
            final int rating = i + 1;
            TextView view = new TextView(context);
            view.setText("\u2605");
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setStar(rating);
                        if (listener != null) {
                            listener.onRatingChange(rating);
                        }
                    }
                }
            });
            addView(view);
        }
        setStar(0);
    }

    /** Lights the first stars; a fraction of .5 or more lights one more. Does not call the listener. */
    public void setStar(float star) {
        int lit = Math.round(Math.max(0, Math.min(COUNT, star)));
        for (int i = 0; i < COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < lit ? LIT : UNLIT);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
