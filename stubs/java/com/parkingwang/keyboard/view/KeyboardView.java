// Stand-in for the parkingwang vehicle keyboard's KeyboardView: rows of keys drawn from the engine's layout.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class KeyboardView extends LinearLayout {
    private final float density;
    private OnKeyPressListener listener;

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffd2d5db);
        density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (3 * density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
    }

    public interface OnKeyPressListener {
        void onKeyPressed(String key);
    }

    public void setOnKeyPressListener(OnKeyPressListener listener) {
        this.listener = listener;
    }

    public void setKeys(List<List<String>> rows) {
        removeAllViews();
        for (List<String> keys : rows) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (final String key : keys) {
                TextView view = new TextView(getContext());
                view.setText(key);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view.setTextColor(Color.BLACK);
                GradientDrawable face = new GradientDrawable();
                face.setColor(Color.WHITE);
                face.setCornerRadius(4 * density);
                view.setBackground(face);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onKeyPressed(key);
                        }
                    }
                });
                LayoutParams lp = new LayoutParams(0, (int) (42 * density), 1f);
                int margin = (int) (3 * density);
                lp.setMargins(margin, margin, margin, margin);
                row.addView(view, lp);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
