package com.baidu.didaalarm.manager;

/**
 * Declares onUserListSynced, which UserListResponseHandler calls after user ids are saved.
 */
public interface UserListListener {
	void onUserListSynced();
}
