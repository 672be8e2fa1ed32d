// Stand-in for the parkingwang vehicle keyboard's OnInputChangedListener.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    /** After every key: the plate number so far, and whether it is complete (7, or 8 for new energy). */
    void onChanged(String number, boolean isCompleted);

    /** The plate is complete: by typing its last needed character (auto) or by the OK key. */
    void onCompleted(String number, boolean isAutoCompleted);
}
