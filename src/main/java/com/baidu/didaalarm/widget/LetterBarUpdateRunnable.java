/*
 * When run, clears the LetterBarView's touch state through its static clearTouch helper and then
 * invalidates the view so it redraws.
 */
package com.baidu.didaalarm.widget;

final class LetterBarUpdateRunnable implements Runnable {
	final LetterBarView letterBarView;

	LetterBarUpdateRunnable(LetterBarView letterBarView) {
		this.letterBarView = letterBarView;
	}

	@Override
	public final void run() {
		LetterBarView.clearTouch(letterBarView);
		letterBarView.invalidate();
	}
}
