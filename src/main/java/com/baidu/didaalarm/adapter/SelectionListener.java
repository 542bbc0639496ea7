/*
 * Tells the host when a video's check box is ticked (true) or unticked (false).
 */
package com.baidu.didaalarm.adapter;

public interface SelectionListener {
    public void onSelectionChanged(boolean isSelected);
}
