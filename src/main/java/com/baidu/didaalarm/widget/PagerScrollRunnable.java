package com.baidu.didaalarm.widget;

final class PagerScrollRunnable implements Runnable {
    final DirectionalViewPager pager;

    PagerScrollRunnable(DirectionalViewPager directionalviewpager) {
    	super();
    	pager = directionalviewpager;
    }

    public final void run() {
    	// refreshPages runs after the pager is back to idle.
    	pager.setScrollState(DirectionalViewPager.SCROLL_STATE_IDLE);
    	pager.refreshPages();
    }
}
