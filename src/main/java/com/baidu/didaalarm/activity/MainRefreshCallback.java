/*
 * Connects a manager OnCompleteListener to the main page, which runs its task-complete step when
 * the operation finishes.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.OnCompleteListener;

/**
 * 操作完成之后的回调
 * 
 */
final class MainRefreshCallback implements OnCompleteListener {
    final MainActivity activity;

    MainRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.onTaskComplete();
    }
}
