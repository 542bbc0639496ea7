/*
 * Forwards both adapter change and invalidation events to DirectionalViewPager.dataSetChanged, so
 * the pager treats them identically. The package constructor taking a byte only delegates to the
 * private one.
 */
package com.baidu.didaalarm.widget;

import android.database.DataSetObserver;

/**
 * Notifies the pager when its adapter's data changes.
 */
final class PagerDataSetObserver extends DataSetObserver {
  final DirectionalViewPager pager;

  private PagerDataSetObserver(final DirectionalViewPager pager) {
    this.pager = pager;
  }

  PagerDataSetObserver(final DirectionalViewPager pager, final byte marker) {
    this(pager);
  }

  @Override
  public final void onChanged() {
    pager.dataSetChanged();
  }

  @Override
  public final void onInvalidated() {
    pager.dataSetChanged();
  }
}
