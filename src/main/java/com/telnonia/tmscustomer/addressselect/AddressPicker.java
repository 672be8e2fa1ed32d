package com.telnonia.tmscustomer.addressselect;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog for picking a province, city and county.
 */
public class AddressPicker extends Dialog {

    /**
     * Only the base Dialog setup runs here; no content view is set.
     */
    public AddressPicker(Context context) {
        super(context);
    }
}
