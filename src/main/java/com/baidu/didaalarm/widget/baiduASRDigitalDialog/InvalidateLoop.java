/*
 * Invalidates the view and then reposts itself, so once posted it requests a redraw on every pass
 * of the view's message queue.
 */
package com.baidu.didaalarm.widget.baiduASRDigitalDialog;

/**
 * 绘图循环
 */
final class InvalidateLoop implements Runnable {

	final SDKAnimationView view;

	InvalidateLoop(SDKAnimationView sDKVoiceAnimationView) {
		view = sDKVoiceAnimationView;
	}

	@Override
	public final void run() {
		view.invalidate();
		view.post(this);
	}
}
