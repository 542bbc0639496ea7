package com.baidu.didaalarm.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Rebuilds DirectionalViewPager.SavedState from a Parcel, passing the class loader through
 * unchanged.
 */
final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks {
  @Override
  public final Object createFromParcel(final Parcel inParcel, final ClassLoader inLoader) {
    return new DirectionalViewPager.SavedState(inParcel, inLoader);
  }

  @Override
  public final Object[] newArray(final int size) {
    return new DirectionalViewPager.SavedState[size];
  }
}
