// Stand-in for the parkingwang vehicle keyboard's KeyboardInputController: puts key presses into the InputView.
package com.parkingwang.keyboard;

import android.util.Log;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {
    private static final String TAG = "KeyboardInput";
    /** A plate is complete with 7 characters; new-energy plates have 8. */
    private static final int COMPLETE_LENGTH = 7;

    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private boolean debug;

    public KeyboardInputController(InputView inputView) {
        this.inputView = inputView;
    }

    /** Logs every key and number when true. */
    public KeyboardInputController setDebugEnabled(boolean enabled) {
        debug = enabled;
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Writes the key into the selected cell and selects the next one. */
    void onTextKey(String key) {
        int index = inputView.getSelectedIndex();
        if (index < 0) {
            inputView.selectField(InputView.FIELD_COUNT);
            index = inputView.getSelectedIndex();
        }
        inputView.setFieldText(index, key);
        inputView.selectField(Math.min(index + 1, InputView.FIELD_COUNT - 1));
        String number = inputView.getNumber();
        boolean completed = number.length() >= COMPLETE_LENGTH;
        log("key " + key + " at " + index + " -> " + number);
        for (OnInputChangedListener listener : listeners) {
            listener.onChanged(number, completed);
        }
        if (completed && index >= COMPLETE_LENGTH - 1) {
            for (OnInputChangedListener listener : listeners) {
                listener.onCompleted(number, true);
            }
        }
    }

    /** Removes the last character. */
    void onDeleteKey() {
        String number = inputView.getNumber();
        if (number.isEmpty()) {
            return;
        }
        inputView.setFieldText(number.length() - 1, "");
        inputView.selectField(number.length() - 1);
        String left = inputView.getNumber();
        log("delete -> " + left);
        for (OnInputChangedListener listener : listeners) {
            listener.onChanged(left, left.length() >= COMPLETE_LENGTH);
        }
    }

    /** Reports a complete number as completed by the user. */
    void onConfirmKey() {
        String number = inputView.getNumber();
        log("ok -> " + number);
        if (number.length() >= COMPLETE_LENGTH) {
            for (OnInputChangedListener listener : listeners) {
                listener.onCompleted(number, false);
            }
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
