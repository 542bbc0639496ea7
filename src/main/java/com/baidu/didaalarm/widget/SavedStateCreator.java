/*
 * Parcel creator that rebuilds SlidingUpPanelLayout.SavedState from a parcel and makes arrays of
 * that type.
 */
package com.baidu.didaalarm.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel in) {
        return new SlidingUpPanelLayout.SavedState(in, (byte) 0);
    }

    public final Object[] newArray(int size) {
        return new SlidingUpPanelLayout.SavedState[size];
    }

}
