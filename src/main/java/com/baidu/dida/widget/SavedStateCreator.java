/*
 * Parcelable creator that rebuilds TimePicker.SavedState objects from a Parcel and allocates typed
 * arrays of them for unmarshalling.
 */
package com.baidu.dida.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	SavedStateCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		return new TimePicker.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return (new TimePicker.SavedState[size]);
	}

}
