/*
 * Swipe direction the pager tracks between scroll callbacks, IDLE once settled.
 */
package com.baidu.didaalarm.widget.swipeviewpager;

/**
 * 左右滚动状态
 */
enum ScrollState {
  IDLE,
  GOING_LEFT,
  GOING_RIGHT
}
