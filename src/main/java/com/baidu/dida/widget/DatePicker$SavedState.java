package com.baidu.dida.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 用于保存和恢复状态的类
 */
class DatePicker$SavedState extends View.BaseSavedState {

    /**
     * Month is zero-based, as Calendar.MONTH gives it.
     */
    final int year;

    final int month;

    final int day;

    // package-visible entry point to the private constructor
    DatePicker$SavedState(Parcelable superState, int year, int month, int day, byte dummy) {
        // The byte argument is ignored.
        this(superState, year, month, day);
    }

    /**
     * Constructor called from {@link DatePicker#onSaveInstanceState()}
     */
    private DatePicker$SavedState(Parcelable superState, int year, int month, int day) {
        super(superState);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    // package-visible entry point to the private constructor
    DatePicker$SavedState(Parcel in, byte dummy) {
        this(in);
    }

    /**
     * Constructor called from {@link #CREATOR}
     */
    private DatePicker$SavedState(Parcel in) {
        super(in);
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order year, month, day must match the read order in the Parcel constructor.
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild the state.
     */
    public static final Creator<DatePicker$SavedState> CREATOR = new SavedStateCreator2();
}
