package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Audio sizes and the device facts the uploads depend on.
 */
final class AudioMath {
    /** The CPU's top frequency in kHz, 0 when unknown; read once by init. */
    private static int cpuFrequency = -1;

    static void init(Context context) {
        if (cpuFrequency < 0) {
            cpuFrequency = 0;
            try {
                BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
                try {
                    cpuFrequency = Integer.parseInt(reader.readLine().trim());
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                // unknown frequency: counts as a slow device
            }
        }
    }

    /**
     * The length of ms milliseconds of audio in 16-bit units, the unit the recorder reads in;
     * 8-bit audio fills half as many. Example: 32 ms at 16000 Hz, 16 bit, gives 512.
     */
    static int bytesFor(int ms, int rate, int audioFormat) {
        int samples = (int) ((long) ms * rate / 1000);
        return audioFormat == AudioFormat.ENCODING_PCM_8BIT ? samples / 2 : samples;
    }

    static int bufferLength(int ms, int rate, int audioFormat) {
        return bytesFor(ms, rate, audioFormat);
    }

    /** The pfm field: system, model and release. */
    static String getPlatformInfo() {
        return "Android&" + Build.MODEL + "&" + Build.VERSION.RELEASE;
    }

    static int getCpuFrequency() {
        return cpuFrequency;
    }
}
