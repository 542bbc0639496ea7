/*
 * Fills in a shared title bar in an activity's layout: a back view, a title text, and an optional
 * right-hand image and text. Every entry point except setTitle ends in setupNavBar, with the
 * resource-id variants loading their strings first. Variants without a left listener install
 * FinishClickListener, so back closes the activity. The layout must contain the views
 * iv_nav_return, tv_nav_title, iv_nav_right and tv_nav_right.
 */
package com.baidu.didaalarm.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;

public final class NavBar {
    public static void showTitle(Activity context, int titleId) {
        showNavBarWithRight(context, (String) context.getApplicationContext().getResources()
                .getText(titleId), null, null);
    }

    public static void showTitleWithRight(Activity context, int titleId, int strId,
            View.OnClickListener l) {
        showNavBarWithRight(context, (String) context.getApplicationContext().getResources()
                .getText(titleId), (String) context.getApplicationContext().getResources()
                .getText(strId), l);
    }

    /**
     * The caller supplies both listeners, so back finishes the activity only if leftListener does
     * so.
     */
    public static void showNavBar(Activity context, View.OnClickListener leftListener,
            int titleId, int strId, View.OnClickListener rightListener) {
        setupNavBar(context, leftListener,
                (String) context.getApplicationContext().getResources().getText(titleId),
                (String) context.getApplicationContext().getResources().getText(strId),
                rightListener);
    }

    private static void setupNavBar(Activity context, View.OnClickListener leftListener,
            String titleStrId, String strRightId, View.OnClickListener rightListener) {
        context.findViewById(R.id.iv_nav_return).setOnClickListener(leftListener);
        ((TextView) context.findViewById(R.id.tv_nav_title)).setText(titleStrId);
        ImageView imgRight = (ImageView) context.findViewById(R.id.iv_nav_right);
        TextView txtRight = (TextView) context.findViewById(R.id.tv_nav_right);
        // A null right text hides both the right image and the right text, which gives a
        // title-only bar; with text, the right listener is attached to the text view only.
        if (strRightId != null) {
            txtRight.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.VISIBLE);
            txtRight.setText(strRightId);
            txtRight.setOnClickListener(rightListener);
        } else {
            imgRight.setVisibility(View.GONE);
            txtRight.setVisibility(View.GONE);
        }
    }

    public static void showNavBarWithRight(Activity context, String titleStrId, String strRightId,
            View.OnClickListener rightListener) {
        View.OnClickListener returnListener = new FinishClickListener(context);
        setupNavBar(context, returnListener, titleStrId, strRightId, rightListener);
    }

    public static void showNavBarBack(Activity context, View.OnClickListener leftListener,
            int titleId) {
        setupNavBar(context, leftListener, (String) context.getApplicationContext().getResources()
                .getText(titleId), null, null);
    }

    public static void showTitleText(Activity context, String title) {
        showNavBarWithRight(context, title, null, null);
    }

    /**
     * Changes only the title text, leaving the listeners and the right side as they were.
     */
    public static void setTitle(Activity context, String title) {
        TextView txtTitle = (TextView) context.findViewById(R.id.tv_nav_title);
        txtTitle.setText(title);
    }
}
