package com.baidu.didaalarm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.didaalarm.StyleableIds;
import com.baidu.didaalarm.utils.OutlineContainer;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

/**
 * ViewPager that animates the two pages on screen while swiping. The "style" attribute picks the
 * effect (0 plain slide, 1 cube), "fadeEnabled" fades the leaving page, and pages wrapped in an
 * OutlineContainer show an outline in "outlineColor" while they move when "outlineEnabled" is set.
 */
public class JazzyViewPager extends ViewPager {
    /** Read by OutlineContainer when it draws. */
    public static int outlineColor = Color.WHITE;

    private final int effect;
    private final boolean fadeEnabled;
    private final boolean outlineEnabled;
    private PagerDirection direction = PagerDirection.IDLE;
    /** The adapter's object of each position, to find the page views of a scroll. */
    private final HashMap<Integer, Object> pageObjects = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.JazzyViewPager);
        effect = a.getInt(StyleableIds.JazzyViewPager_style, 0);
        fadeEnabled = a.getBoolean(StyleableIds.JazzyViewPager_fadeEnabled, false);
        outlineEnabled = a.getBoolean(StyleableIds.JazzyViewPager_outlineEnabled, false);
        outlineColor = a.getColor(StyleableIds.JazzyViewPager_outlineColor, Color.WHITE);
        a.recycle();
    }

    /** The adapter calls this from instantiateItem for each page it adds. */
    public void setObjectForPosition(Object object, int position) {
        pageObjects.put(position, object);
    }

    private View findPageView(int position) {
        Object object = pageObjects.get(position);
        for (int i = 0; object != null && i < getChildCount(); i++) {
            if (getAdapter().isViewFromObject(getChildAt(i), object)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // The direction is taken when a swipe leaves the resting state, against the page it started on
        if (direction == PagerDirection.IDLE && offset > 0) {
            direction = position == getCurrentItem() ? PagerDirection.GOING_RIGHT : PagerDirection.GOING_LEFT;
        }
        if (direction != PagerDirection.IDLE) {
            // position is the left page of the two on screen, position + 1 the right one
            animatePage(findPageView(position), offset, true);
            animatePage(findPageView(position + 1), 1 - offset, false);
        }
        if (offset == 0) {
            direction = PagerDirection.IDLE;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof OutlineContainer) {
                    ((OutlineContainer) getChildAt(i)).start();
                }
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /** moved: 0 when the page fills the screen, 1 when it has gone. */
    private void animatePage(View page, float moved, boolean left) {
        if (page == null) {
            return;
        }
        if (effect == 1) {
            // cube: the page turns about its edge that touches the other page
            ViewHelper.setPivotX(page, left ? page.getMeasuredWidth() : 0);
            ViewHelper.setPivotY(page, page.getMeasuredHeight() * 0.5f);
            ViewHelper.setRotationY(page, (left ? -90 : 90) * moved);
        }
        if (fadeEnabled) {
            ViewHelper.setAlpha(page, 1 - moved);
        }
        if (outlineEnabled && page instanceof OutlineContainer) {
            ((OutlineContainer) page).setOutlineAlpha(1.0f);
        }
    }
}
