/*
 * Helpers that show or hide the soft keyboard for a view and decide whether a touch landed outside
 * the focused EditText. Activities call shouldHideKeyboard from dispatchTouchEvent and then pass
 * the same view to hideKeyboard.
 */
package com.qualeto.machine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void showKeyboard(View view) {
        InputMethodManager imm = null;
        // The InputMethodManager is fetched only on API 23 (M) and above, so on older versions imm
        // stays null and the method does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (null != imm) {
            //抢占焦点
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }

    }

    public static void hideKeyboard(View v) {

        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (null != imm) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }

    }

    public static boolean shouldHideKeyboard(View v, MotionEvent event) {

        if (null != v && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, with left 100 and width 200 (right 300), x = 300 returns true.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击
                return false;
            } else {
                // 点击的不是输入框区域，需要隐藏键盘
                return true;
            }

        }

        return false;

    }
}
