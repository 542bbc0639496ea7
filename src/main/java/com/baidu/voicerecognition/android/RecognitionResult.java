/*
 * Holds recognized text together with a list of result items.
 */
package com.baidu.voicerecognition.android;

import java.util.ArrayList;

final class RecognitionResult {
	public String text;
	public ArrayList items;
}
