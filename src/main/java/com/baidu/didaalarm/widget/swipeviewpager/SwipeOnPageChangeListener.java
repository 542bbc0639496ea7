/*
 * Implements every page-change callback as empty, so a subclass overrides only the callbacks it
 * needs and inherits no-ops for the rest.
 */
package com.baidu.didaalarm.widget.swipeviewpager;

import android.support.v4.view.ViewPager;

public class SwipeOnPageChangeListener implements ViewPager.OnPageChangeListener {
  static String TAG = "SwipeOnPageChangeListener";

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

}
