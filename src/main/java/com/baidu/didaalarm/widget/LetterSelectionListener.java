/*
 * Callback with a single method that receives a letter string.
 */
package com.baidu.didaalarm.widget;

public interface LetterSelectionListener {
	void onLetterChanged(String letter);
}
