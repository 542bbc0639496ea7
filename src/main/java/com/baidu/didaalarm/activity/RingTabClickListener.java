/*
 * Shared click handler for the ring screen's return button and its tabs; each tab gets its own
 * instance, which holds the pager page that tab switches to.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

final class RingTabClickListener implements View.OnClickListener {
    final RingActivity activity;
    private int tabIndex = 0;
    public RingTabClickListener(RingActivity pActivity,int tabIndex) {
        this.activity = pActivity;
        this.tabIndex = tabIndex;
    }

    public final void onClick(View view) {
        switch (view.getId()) {

        // Playback is stopped before the result is returned and the screen finishes, so the ring
        // does not keep sounding after the screen closes.
        case R.id.iv_nav_return: {
            // 停止播放音乐
            this.activity.stopRing();
            // 返回结果
            this.activity.returnRingResult();
            this.activity.finish();
            break;
        }

        default: {
            this.activity.viewPager.setCurrentItem(tabIndex);
            break;
        }
        }
    }
}
