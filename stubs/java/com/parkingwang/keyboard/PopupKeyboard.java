// Stand-in for the parkingwang vehicle keyboard's PopupKeyboard: the plate keyboard shown at the bottom of an activity.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

/** Tapping a cell of the attached InputView shows the keyboard with that cell's keys. */
public class PopupKeyboard {
    private final KeyboardView keyboardView;
    private final KeyboardEngine engine = new KeyboardEngine();
    private InputView inputView;
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        keyboardView = new KeyboardView(context);
        keyboardView.setOnKeyPressListener(new KeyboardView.OnKeyPressListener() {
            @Override
            public void onKeyPressed(String key) {
                if (controller == null) {
                    return;
                }
                if (KeyboardEngine.KEY_DELETE.equals(key)) {
                    controller.onDeleteKey();
                } else if (KeyboardEngine.KEY_OK.equals(key)) {
                    controller.onConfirmKey();
                } else {
                    controller.onTextKey(key);
                }
            }
        });
    }

    public void attach(InputView view, final Activity activity) {
        inputView = view;
        controller = new KeyboardInputController(view);
        view.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                show(activity);
            }
        });
    }

    public KeyboardInputController getController() {
        if (controller == null) {
            throw new IllegalStateException("attach(InputView, Activity) first");
        }
        return controller;
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    /** Adds the keyboard at the bottom of the activity's content, with the keys of the selected cell. */
    public void show(Activity activity) {
        int index = inputView == null ? 0 : Math.max(0, inputView.getSelectedIndex());
        keyboardView.setKeys(engine.keyRowsFor(index));
        if (keyboardView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(keyboardView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss(Activity activity) {
        ViewGroup parent = (ViewGroup) keyboardView.getParent();
        if (parent != null) {
            parent.removeView(keyboardView);
        }
    }
}
