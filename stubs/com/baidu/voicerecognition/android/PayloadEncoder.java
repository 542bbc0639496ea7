// Stand-in for the speech SDK's encoding of the request header, whose form is not known: the
// bytes pass through unchanged (the caller then overwrites the first two with 'u', '{').
package com.baidu.voicerecognition.android;

final class PayloadEncoder {
    static byte[] encode(byte[] data) {
        return data;
    }
}
