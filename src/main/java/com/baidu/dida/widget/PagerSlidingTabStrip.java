/*
 * Draws equal-width text tabs, one per pager page, and paints a bar along the bottom that slides
 * between two tabs as the user drags. setViewPager builds the tabs and puts a scroll listener on
 * the pager; the listener writes the page index and scroll fraction into currentPosition and
 * currentPositionOffset, and onDraw reads the same two fields to place the bar. The pager must
 * already have its adapter when setViewPager is called, and nothing is drawn until it has made at
 * least one tab.
 */
package com.baidu.dida.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dida.res.StyleableIds;

/**
 * One tab per page title of a ViewPager, sharing the width, with a bar under the tab of the page
 * shown that follows the pager as it scrolls. A tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one TextView per page, so child index i is the tab of page i; onDraw depends on this.
     */
    private final LinearLayout tabsContainer;

    private final Paint indicatorPaint = new Paint();

    private final int indicatorHeight;

    private int currentPosition;

    /**
     * The fraction, from 0 up to 1, of the way from page currentPosition toward the next page.
     */
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to the strip's width, so the weighted tabs have that width
        // to share.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the bar would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.PagerSlidingTabStrip);
        indicatorPaint.setColor(attributes.getColor(StyleableIds.PagerSlidingTabStrip_pstsIndicatorColor, 0xff2ea04f));
        // The height falls back to 3 dp in pixels, with the float cut down to an int: at density
        // 1.5 that is 4.5, giving 4 px.
        indicatorHeight = attributes.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsIndicatorHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        // The attribute values are read into fields first, so the array can be given back here.
        attributes.recycle();
    }

    public void setViewPager(final ViewPager pager) {
        // This replaces any page change listener already set on the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }
        });
        // Drops tabs from an earlier call, so a second call does not add the tabs twice.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Puts the bar on the current page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No tabs yet, or an empty adapter: there is no tab to draw under.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves each edge toward the next tab's edge by the offset: with tabs at 0-100 and 100-200
        // and an offset of 0.25, the bar spans 25-125. The last tab has no next tab, so it is
        // skipped.
        if (currentPositionOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (nextTab.getLeft() - left);
            right += currentPositionOffset * (nextTab.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
