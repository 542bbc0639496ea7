/*
 * Callback that ClockDeleteClickListener invokes so the owner refreshes short lists itself.
 */
package com.baidu.didaalarm.adapter;

public interface OnListChangedListener {

    public abstract void onListChanged();
    
}
