/*
 * Sorts DirectionalViewPager children so unpinned views come before pinned ones and, within each
 * group, by ascending position.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

import java.util.Comparator;

final class ChildLayoutOrderComparator implements Comparator {

  @Override
  public final int compare(final Object inLhs, final Object inRhs) {
    final View lhs = (View) inLhs;
    final View rhs = (View) inRhs;
    final DirectionalViewPager.LayoutParams llp = (DirectionalViewPager.LayoutParams) lhs.getLayoutParams();
    final DirectionalViewPager.LayoutParams rlp = (DirectionalViewPager.LayoutParams) rhs.getLayoutParams();
    // Example: an unpinned view at position 3 against a pinned view at position 1 gives -1, so the
    // unpinned view sorts first.
    return llp.isPinned != rlp.isPinned ? llp.isPinned ? 1 : -1
    : llp.position - rlp.position;
  }
}
