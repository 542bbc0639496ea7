/*
 * No-argument callback that the sync and status-load handlers fire on success.
 */
package com.baidu.didaalarm.manager;

/**
 * 完成回调接口
 */
public interface OnCompleteListener {
    public void onComplete();
}
