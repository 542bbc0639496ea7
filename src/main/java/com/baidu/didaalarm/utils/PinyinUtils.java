/*
 * Gives the uppercase, toneless pinyin of a string's first character, using one output format
 * configured once.
 */
package com.baidu.didaalarm.utils;

public final class PinyinUtils {
    private static net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat converter = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();

    static {
        converter.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        converter.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
    }

    public static String toPinyin(String hanzi) {
        String pinyin = "";
        if (hanzi == null
                || hanzi.trim().replaceAll("\\p{P}", "").trim().length() == 0) {
            return pinyin;
        }
        // Punctuation is stripped and the string trimmed; null, or a string this leaves empty, has
        // already returned "" above.
        hanzi = hanzi.trim().replaceAll("\\p{P}", "").trim();
        pinyin = hanzi;
        String[] s = null;

        try {
            s = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(hanzi.charAt(0), converter);
        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {

        }
        // Only the first character is converted and its first reading taken, so "张三" gives
        // "ZHANG"; a first character with no reading, as in "Bob", returns the whole cleaned
        // string.
        if (s != null && s.length > 0) {
            pinyin = s[0];
        }
        return pinyin;
    }
}
