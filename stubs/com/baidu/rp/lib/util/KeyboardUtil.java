// Replacement for the maker's rp library keyboard and screen helper.
package com.baidu.rp.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.rp.lib.base.BaseApplication;

public class KeyboardUtil {
    public static Display getDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    public static int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private static InputMethodManager imm(EditText edit) {
        return (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(EditText edit) {
        edit.requestFocus();
        imm(edit).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(EditText edit) {
        imm(edit).hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static void showSoftInput(EditText edit) {
        showKeyboard(edit);
    }

    public static void hideSoftInput(EditText edit) {
        hideKeyboard(edit);
    }

    /** Without a view there is no window to act on, so this does nothing. */
    public static void showKeyboard() {
    }

    /** Without a view there is no window to act on, so this does nothing. */
    public static void hideKeyboard() {
    }

    /** The field keeps focus and cursor, but focusing it no longer opens the soft keyboard. */
    public static void suppressKeyboard(EditText edit) {
        edit.setShowSoftInputOnFocus(false);
    }
}
