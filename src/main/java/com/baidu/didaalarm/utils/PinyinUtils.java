package com.baidu.didaalarm.utils;

public final class PinyinUtils {
    private static b.a.a.a.b_2 converter = new b.a.a.a.b_2();

    static {
        converter.a(b.a.a.a.c_2.b);
        converter.a(b.a.a.a.a_2.a);
    }

    public static String toPinyin(String hanzi) {
        String pinyin = "";
        if (hanzi == null
                || hanzi.trim().replaceAll("\\p{P}", "").trim().length() == 0) {
            return pinyin;
        }
        hanzi = hanzi.trim().replaceAll("\\p{P}", "").trim();
        pinyin = hanzi;
        String[] s = null;

        try {
            s = b.a.a.c_2.a(hanzi.charAt(0), converter);
        } catch (b.a.a.a.a.a_2 e) {

        }
        if (s != null) {
            pinyin = s[0];
        }
        return pinyin;
    }
}
