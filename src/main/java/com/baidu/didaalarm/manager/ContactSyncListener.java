package com.baidu.didaalarm.manager;

/**
 * Declares onSynced, which syncContacts calls after the phone contacts are reloaded.
 */
public interface ContactSyncListener {
	void onSynced();
}
