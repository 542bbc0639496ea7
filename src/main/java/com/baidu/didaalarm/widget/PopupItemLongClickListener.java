/*
 * Long-click handler for BackGroundGridView items. It shows the grid's popup window at the raw
 * position of the recorded down event, then forwards to the grid's own long-click listener.
 */
package com.baidu.didaalarm.widget;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class PopupItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final BackGroundGridView gridView;
	private final MotionEvent downEvent;

	PopupItemLongClickListener(BackGroundGridView gridView,
			MotionEvent downEvent) {
		this.gridView = gridView;
		this.downEvent = downEvent;
	}

	public final boolean onItemLongClick(AdapterView parent, View v,
			int position, long id) {
		// The last child is skipped, but every long click is still reported as consumed.
		if (position != gridView.getChildCount() - 1) {
			// 获取其手指按下的位置，动态计算popupwindow的位置
			float eventX = downEvent.getRawX();
			float eventY = downEvent.getRawY();

			if (gridView.popupWindow != null) {
				// Centres the popup horizontally on the finger and puts its bottom edge there,
				// e.g. a touch at (300, 500) with a 200x80 popup gives (200, 420).
				gridView.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT,
						((int) eventX) - gridView.popupWindow.getWidth() / 2,
						((int) eventY) - gridView.popupWindow.getHeight());
			}

			gridView.itemLongClickListener.onItemLongClick(parent, v, position, id);
		}

		return true;
	}
}
