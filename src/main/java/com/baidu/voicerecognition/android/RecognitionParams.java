package com.baidu.voicerecognition.android;

import android.media.AudioRecord;

import com.baidu.rp.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one recognition session, filled in by the caller before start().
 */
public final class RecognitionParams {
    /** Speech detection: 0 one utterance, ended by the detector or after 30 s; 1 continuous. */
    public int mode = 0;
    /** 0 the session's own results (RecognitionResult items), 1 the collected pages. */
    public int recognizeMode = 0;
    public int propertyId = 0;
    /** 8000 or 16000. */
    public int sampleRate = 8000;
    public int startToneResId = 0;
    public int endToneResId = 0;
    public boolean directResult = false;
    public boolean playStartTone = false;
    public boolean playEndTone = false;
    /** false: the audio comes from AudioPipe. */
    public boolean useMic = true;
    public boolean meterEnabled = true;
    public boolean sequenceMode = false;
    public boolean puncEnabled = true;
    public boolean streaming = false;
    /** The server answers with the content of the protocol list (nbest, json_res). */
    public boolean ptcListEnabled = false;
    public boolean clientPropertiesEnabled = false;
    public boolean extendedVad = false;
    /** Text sent instead of audio; "" for none. */
    public String preparedInput = "";
    public String text;
    public String params;
    public String stc;
    public String ltp;
    public String stcConfig;
    /** More header fields of the first chunk. */
    public Map extraParams = new HashMap();
    /** An AudioRecord to read from instead of the recorder's own. */
    public AudioRecord audioRecord;

    public int getProductId() {
        return 0;
    }

    /** The protocol (ptc) that picks the form of the answer. */
    public int getProtocol() {
        return 1;
    }

    /** The speech server, through the clock.server setting. */
    public String getServerUrl() {
        return HttpClient.resolve("http://speech.example/asr");
    }

    /** No caller gives a token, so TokenManager fetches one. */
    public String getToken() {
        return null;
    }

    /** Keep the screen on while recording. */
    public boolean isScreenLock() {
        return true;
    }
}
