package com.baidu.didaalarm.widget;

/**
 * The scrolling direction.
 */
enum PagerDirection {
  /**
   * IDLE means no horizontal scroll is in progress.
   */
  IDLE, GOING_LEFT, GOING_RIGHT
}
