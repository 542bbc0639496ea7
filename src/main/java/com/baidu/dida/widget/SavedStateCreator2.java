/*
 * Parcelable creator that rebuilds DatePicker.SavedState through its constructor taking the parcel
 * and a byte, and allocates typed SavedState arrays.
 */
package com.baidu.dida.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new DatePicker.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DatePicker.SavedState[size];
    }
}
