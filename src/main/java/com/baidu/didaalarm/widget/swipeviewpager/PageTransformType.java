/*
 * Page transition effects; ZoomOut, the only one, is the pager's default.
 */
package com.baidu.didaalarm.widget.swipeviewpager;

/**
 * 页面切换动画类型
 */
public enum PageTransformType {
  ZoomOut
}
