package com.baidu.voicerecognition.android;

/**
 * Upload settings that override the computed ones when not -1: the buffer size in bytes and the
 * connect timeout in ms.
 */
final class AudioSettings {
    static int bufferSize = -1;
    static int timeout = -1;
}
