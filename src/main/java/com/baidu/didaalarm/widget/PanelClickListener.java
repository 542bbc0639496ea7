/*
 * Toggles a SlidingUpPanelLayout on click. Clicks are ignored while the panel is disabled,
 * collapse it when it is expanded or anchored, and otherwise expand it to its anchorPoint.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {

	final SlidingUpPanelLayout panel;

	PanelClickListener(SlidingUpPanelLayout panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (!panel.isEnabled())
			return;
		if (panel.isPanelExpanded() || panel.isPanelAnchored()) {
			panel.collapsePanel();
		} else {
			panel.expandPanel(panel.anchorPoint);
		}
	}
}
