// Replacement for the maker's rp library logger, over LogUtil.
package com.baidu.rp.lib.util;

public class Logger {
    public static void log(String msg) {
        LogUtil.log(msg);
    }

    public static void logFormat(String format, Object... args) {
        LogUtil.log(String.format(format, args));
    }
}
