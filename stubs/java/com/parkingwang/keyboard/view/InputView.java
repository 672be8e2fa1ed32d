// Stand-in for the parkingwang vehicle keyboard's InputView: a row of 8 plate cells, the last for new-energy plates.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The cells are filled left to right without gaps; one cell at a time is selected for input. */
public class InputView extends LinearLayout {
    public static final int FIELD_COUNT = 8;

    private final TextView[] fields = new TextView[FIELD_COUNT];
    private final List<OnFieldViewSelectedListener> selectedListeners = new ArrayList<>();
    private final float density;
    private int selected = -1;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < FIELD_COUNT; i++) {
            final int index = i;
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(Color.BLACK);
            if (i == FIELD_COUNT - 1) {
                field.setHint("+");
            }
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectField(index);
                }
            });
            LayoutParams lp = new LayoutParams(0, (int) (44 * density), 1f);
            lp.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            addView(field, lp);
            fields[i] = field;
        }
        paintFields();
    }

    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int index);
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        selectedListeners.add(listener);
    }

    /** Shows the number in the cells (at most 8 characters). */
    public void updateNumber(String number) {
        String text = number == null ? "" : number;
        for (int i = 0; i < FIELD_COUNT; i++) {
            fields[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        if (selected >= 0) {
            selectField(selected);
        } else {
            paintFields();
        }
    }

    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (TextView field : fields) {
            number.append(field.getText());
        }
        return number.toString();
    }

    /** Selects the first cell, as a tap on it would. */
    public void performFirstFieldView() {
        fields[0].performClick();
    }

    /** -1 when no cell is selected. */
    public int getSelectedIndex() {
        return selected;
    }

    /** Selects the cell, or the first empty one when the cell lies past it. */
    public void selectField(int index) {
        int filled = getNumber().length();
        selected = Math.max(0, Math.min(index, Math.min(filled, FIELD_COUNT - 1)));
        paintFields();
        for (OnFieldViewSelectedListener listener : selectedListeners) {
            listener.onSelectedAt(selected);
        }
    }

    public void setFieldText(int index, String text) {
        fields[index].setText(text);
        paintFields();
    }

    private void paintFields() {
        for (int i = 0; i < FIELD_COUNT; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setCornerRadius(3 * density);
            int color = i == selected ? 0xff418aff : 0xffcccccc;
            if (i == FIELD_COUNT - 1) {
                box.setStroke((int) density, color, 4 * density, 2 * density);
            } else {
                box.setStroke((int) density, color);
            }
            fields[i].setBackground(box);
        }
    }
}
