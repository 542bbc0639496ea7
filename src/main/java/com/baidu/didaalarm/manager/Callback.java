/*
 * Declares one no-argument method, onDone, for an implementer to supply as a callback.
 */
package com.baidu.didaalarm.manager;

public interface Callback {
	void onDone();
}
