package com.baidu.didaalarm.widget;

final class PagerScrollRunnable implements Runnable {
    final DirectionalViewPager pager;

    PagerScrollRunnable(DirectionalViewPager directionalviewpager) {
    	super();
    	pager = directionalviewpager;
    }

    public final void run() {
    	// refreshPages runs after the access$1300 step on the same pager.
    	DirectionalViewPager.access$1300(pager);
    	pager.refreshPages();
    }
}
