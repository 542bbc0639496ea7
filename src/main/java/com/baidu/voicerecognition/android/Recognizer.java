package com.baidu.voicerecognition.android;

/**
 * The owner of result pages and candidates.
 */
class Recognizer {
}
