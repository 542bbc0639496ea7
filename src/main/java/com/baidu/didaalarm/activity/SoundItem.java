/*
 * One entry of a sound list: a display name and a path, held as Object because the adapter stores
 * either a string or an asset file descriptor there.
 */
package com.baidu.didaalarm.activity;

/**
 * 声音列表信息类
 *
 */
public final class SoundItem {
    /** 声音名称. */
    public String soundName;

    /** 声音路径. */
    public Object soundPath;
    final RingActivity activity;
	public SoundItem(RingActivity pActivity) {
		this.activity = pActivity;
		 
	}
}
