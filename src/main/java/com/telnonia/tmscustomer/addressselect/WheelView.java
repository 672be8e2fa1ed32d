package com.telnonia.tmscustomer.addressselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * One wheel of WheelAddressPicker; it knows the index of its selected item.
 */
public class WheelView extends View {

    private int currentItem;

    /**
     * For building the view in code.
     */
    public WheelView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this one when the view is declared in layout XML.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
