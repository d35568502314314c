/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager. Both
 * methods return quietly when the view is null or the service is unavailable.
 */
package com.ixdevik.fitcamp.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    // 隐藏软键盘
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 让 view 获得焦点并弹出软键盘
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The keyboard is requested for the focused view, so focus is taken before asking.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
