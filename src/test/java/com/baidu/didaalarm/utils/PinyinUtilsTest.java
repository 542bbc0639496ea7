/*
 * Checks PinyinUtils.toPinyin. After leading spaces and punctuation are skipped, a first Chinese
 * character gives its upper-case pinyin. Text starting with a Latin letter or a digit comes back
 * unchanged. Punctuation alone or null gives "".
 */
package com.baidu.didaalarm.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilsTest {

    @Test
    public void firstCharacterGivesTheUpperCasePinyinAndOtherTextStaysAsIs() {
        assertEquals("ZHANG", PinyinUtils.toPinyin("张三"));
        assertEquals("LI", PinyinUtils.toPinyin(" ，李四。"));
        assertEquals("Tom王", PinyinUtils.toPinyin("Tom王"));
        assertEquals("WANG", PinyinUtils.toPinyin("王Tom"));
        assertEquals("8哥", PinyinUtils.toPinyin("8哥"));
        assertEquals("", PinyinUtils.toPinyin("，。"));
        assertEquals("", PinyinUtils.toPinyin(null));
    }
}
