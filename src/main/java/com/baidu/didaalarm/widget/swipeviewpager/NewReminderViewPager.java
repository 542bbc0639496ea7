/*
 * Animates a zoom-out swipe. While the user drags, the left page of the visible pair shrinks and
 * fades as the offset grows, and the right page grows and brightens. Pages one and two steps from
 * the given index are held small and dim. onPageScrolled keeps a swipe direction in scrollState
 * between calls. It finds page views through findPageView, which matches the objects registered
 * with putPageObject against the children via the adapter's isViewFromObject, so each page must be
 * registered by index for its effect to show. scheduleTouchSimulation posts a SimulateTouchTask
 * that sends message 1 to SimulateTouchHandler, which calls simulateTouch to dispatch a tiny drag
 * at the centre set by setDisplay.
 */
package com.baidu.didaalarm.widget.swipeviewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class NewReminderViewPager extends ViewPager {

  private float scaleValue;
  private static final boolean SUPPORTS_LAYER_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  private float alphaValue;
  private View currentView;
  private View nextView;
  private int currentPage;

  /**
   * IDLE between swipes; set to a direction on the first non-zero offset and back to IDLE when the
   * offset settles to zero.
   */
  private ScrollState scrollState;
  private PageTransformType transformType;
  /**
   * Display centre in pixels from setDisplay; 0 until then, so a simulated drag would start at 0,
   * 0.
   */
  public int centerX;
  public int centerY;
  private Display display;
  private Point screenSize;


  /**
   * Maps page index to the adapter's page object; int keys are boxed to Integer, and a second put
   * for the same index replaces the first.
   */
  private HashMap pageObjects;

  public NewReminderViewPager(Context context) {
    this(context, null);
  }

  public NewReminderViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    transformType = PageTransformType.ZoomOut;
    pageObjects = new LinkedHashMap();
    scrollState = ScrollState.IDLE;
    // 允许子View绘制到自身边界之外
    setClipChildren(false);
    // 设置OverScroll模式为 OVER_SCROLL_NEVER。支持API 9及以上。
    setOverScrollMode(OVER_SCROLL_NEVER);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private static void setHardwareLayer(View v) {
    // 动画期间为View启用硬件层，支持API 11及以上
    if( SUPPORTS_LAYER_TYPE ) {
      if( LAYER_TYPE_HARDWARE != v.getLayerType() ) {
        v.setLayerType(LAYER_TYPE_HARDWARE, null);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // determine whether the scroller is currently steady with
    //  paging between two or more views, or has just settled
    //  on one.
    if( ScrollState.IDLE == scrollState && positionOffset > 0 ) {
      // ViewPager reports the left page of the visible pair, so with item 2 current, moving toward
      // 3 reports 2 and gives GOING_RIGHT, while moving toward 1 reports 1 and gives GOING_LEFT.
      currentPage = getCurrentItem();

      // figure out if we're swiping backwards or forwards
      scrollState = position == currentPage
              ? ScrollState.GOING_RIGHT
              : ScrollState.GOING_LEFT;
    }

    // correctly determine swipe direction
    boolean currentPage = position == this.currentPage;
    // Re-checked on every call, so dragging back past the starting page flips the direction
    // without waiting for IDLE.
    if( scrollState == ScrollState.GOING_RIGHT && !currentPage ) {
      scrollState = ScrollState.GOING_LEFT;
    } else if( scrollState == ScrollState.GOING_LEFT && currentPage ) {
      scrollState = ScrollState.GOING_RIGHT;
    }

    // treat tiny offsets as settled
    float offset = positionOffset;
    // Offsets below 0.0003 count as zero, so a nearly settled page still reaches the reset branch
    // below.
    if( Math.abs(positionOffset) < 0.0003 ) {
      offset = 0f;
    }

    currentView = findPageView(position);
    nextView = findPageView(position + 1);

    // reset the pages around the current one to their idle look
    updateAdjacentPages(position);

    // Runs after the reset above, so the page at position + 1 gets its animated values instead of
    // the idle ones just applied.
    switch( transformType ) {
      case ZoomOut:
        // ZoomOut
        View leftView = currentView;
        View rightView = nextView;
        if( scrollState != ScrollState.IDLE ) {

          // update left view
          if( leftView != null ) {
            setHardwareLayer(leftView);
            // As offset goes from 0 to 1, the left page's scale falls from 1.0 to 0.8 and its
            // alpha from 1.0 to 0.3, and the right page does the reverse: at offset 0.25 the left
            // page is 0.95 and 0.825, the right 0.85 and 0.475.
            scaleValue = 0.8f + (1 - offset) * (1.0f - 0.8f);
            ViewHelper.setPivotX(leftView, leftView.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(leftView, leftView.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(leftView, scaleValue);
            ViewHelper.setScaleY(leftView, scaleValue);

            alphaValue = 0.3f + (1 - offset) * (1.0f - 0.3f);
            ViewHelper.setAlpha(leftView, alphaValue);
          }

          // update right view
          if( rightView != null ) {
            setHardwareLayer(rightView);
            scaleValue = 0.8f + (offset) * (1.0f - 0.8f);
            ViewHelper.setPivotX(rightView, rightView.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(rightView, rightView.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(rightView, scaleValue);
            ViewHelper.setScaleY(rightView, scaleValue);

            alphaValue = 0.3f + (offset) * (1.0f - 0.3f);
            ViewHelper.setAlpha(rightView, alphaValue);
          }
        }
        break;
    }

    // clear the layers when finished animating
    if( offset == 0 ) {
      if( SUPPORTS_LAYER_TYPE ) {
        // Every child loses its layer, not only the two just animated, because earlier positions
        // may have marked other pages.
        for( int i = 0, len = getChildCount(); i < len; i++ ) {
          View child = getChildAt(i);
          if( child.getLayerType() != View.LAYER_TYPE_NONE ) {
            child.setLayerType(View.LAYER_TYPE_NONE, null);
          }
        }
      }
      // if we're no longer scrolling, set state
      // to idle so that the next swipe will re-calc a new direction
      scrollState = ScrollState.IDLE;
    }
    // Called last so ViewPager's own scroll handling, including its page-change listeners, still
    // runs with the original arguments.
    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  public final void putPageObject(Object object, int index) {
    // 添加一个页面，指定的对象. 用来检索 View
    pageObjects.put(index, object);// 把视图index对应的Key和Vlaue实例内容放入到HashMap中
  }

  private View findPageView(int paramInt) {
    // The index is boxed to match putPageObject's keys; an unregistered index yields a null
    // object, which is still offered to isViewFromObject.
    Object view = pageObjects.get(paramInt);
    PagerAdapter localPagerAdapter = getAdapter();
    View pageView = null;

    int i = 0;
    while( true ) {
      int j = getChildCount();
      if( i >= j ) return null;
      pageView = getChildAt(i);
      // Needs an adapter once the pager has children; the first matching child is returned.
      if( localPagerAdapter.isViewFromObject(pageView, view) ) break;

      i++;
    }

    return pageView;
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    super.setAdapter(adapter);
    // 设置左右预加载的页面个数
    if( null != adapter ) setOffscreenPageLimit(adapter.getCount() - 1);
  }

  /**
   * 延迟10毫秒模拟轻拉Page一次
   */
  public final void scheduleTouchSimulation() {
    updateAdjacentPages(getCurrentItem());
    SimulateTouchTask simulateTouchTask = new SimulateTouchTask(this);
    // The task runs on the handler's looper. It only posts a message, and the handler
    // dispatches the touch.
    simulateHandler.postDelayed(simulateTouchTask, 10);
  }

  /**
   * The no-argument Handler constructor binds to the looper of the thread that builds the pager,
   * so the task and the drag run there.
   */
  Handler simulateHandler = new SimulateTouchHandler(this);

  /**
   * 模拟轻拉Pager
   */
  public final void simulateTouch() {
    if( this != null ) {
      // Down at the centre, one pixel left, one right, back, then up: the net movement is zero,
      // and each event is recycled after dispatch.
      MotionEvent motionevent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
              MotionEvent.ACTION_DOWN, centerX, centerY, 0);
      dispatchTouchEvent(motionevent);
      motionevent.recycle();

      MotionEvent motionevent1 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
              MotionEvent.ACTION_MOVE, centerX - 1, centerY, 0);
      dispatchTouchEvent(motionevent1);
      motionevent1.recycle();

      MotionEvent motionevent2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
              MotionEvent.ACTION_MOVE, centerX + 1, centerY, 0);
      dispatchTouchEvent(motionevent2);
      motionevent2.recycle();

      MotionEvent motionevent3 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
              MotionEvent.ACTION_MOVE, centerX, centerY, 0);
      dispatchTouchEvent(motionevent3);
      motionevent3.recycle();

      MotionEvent motionevent4 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
              MotionEvent.ACTION_UP, centerX, centerY, 0);
      dispatchTouchEvent(motionevent4);
      motionevent4.recycle();
    }
  }

  private void updateAdjacentPages(int paramInt) {
    // Uses the child count as the page count: with 5 children and index 2, pages 4 and 3 are
    // reset, but at index 3 neither is, since 5 exceeds 4.
    if( paramInt + 2 <= getChildCount() - 1 ) {
      View localView5 = findPageView(paramInt + 2);
      if( localView5 != null ) {
        ViewHelper.setPivotX(localView5, localView5.getMeasuredWidth() * 0.5f);
        ViewHelper.setPivotY(localView5, localView5.getMeasuredHeight() * 0.5f);
        ViewHelper.setScaleX(localView5, 0.8f);
        ViewHelper.setScaleY(localView5, 0.8f);
        ViewHelper.setAlpha(localView5, 0.3f);
      }
      View localView6 = findPageView(1 + paramInt);
      if( localView6 != null ) {
        ViewHelper.setPivotX(localView6, localView6.getMeasuredWidth() * 0.5F);
        ViewHelper.setPivotY(localView6, localView6.getMeasuredHeight() * 0.5F);
        ViewHelper.setScaleX(localView6, 0.8f);
        ViewHelper.setScaleY(localView6, 0.8f);
        ViewHelper.setAlpha(localView6, 0.3f);
      }
    }
    // At index 1 this check fails, so page 0 keeps whatever scale and alpha it last had.
    if( paramInt - 2 >= 0 ) {
      View localView3 = findPageView(paramInt - 2);
      if( localView3 != null ) {
        ViewHelper.setPivotX(localView3, localView3.getMeasuredWidth() * 0.5f);
        ViewHelper.setPivotY(localView3, localView3.getMeasuredHeight() * 0.5f);
        ViewHelper.setScaleX(localView3, 0.8f);
        ViewHelper.setScaleY(localView3, 0.8f);
        ViewHelper.setAlpha(localView3, 0.3F);
      }
      View localView4 = findPageView(paramInt - 1);
      if( localView4 != null ) {
        ViewHelper.setPivotX(localView4, localView4.getMeasuredWidth() * 0.5f);
        ViewHelper.setPivotY(localView4, localView4.getMeasuredHeight() * 0.5f);
        ViewHelper.setScaleX(localView4, 0.8f);
        ViewHelper.setScaleY(localView4, 0.8f);
        ViewHelper.setAlpha(localView4, 0.3f);
      }
    }
  }

  /**
   * Must run before scheduleTouchSimulation to place the drag; a 720 by 1280 display gives a
   * centre of 360, 640.
   */
  public final void setDisplay(Display paramDisplay) {
    display = paramDisplay;
    screenSize = new Point();
    display.getSize(screenSize);
    centerX = screenSize.x / 2;
    centerY = screenSize.y / 2;
  }
}
