/*
 * Maps characters to digit drawables in several sizes and colours, so times and counters can be
 * drawn as images. Each table maps a small integer key to a drawable resource id and is filled
 * once in the private constructor of the lazily created singleton. Keys 0 to 9 are the digits, and
 * keys above 9 hold separators that differ from table to table. Each getter takes a character code
 * and turns it into a key, mostly by subtracting 48, the code of '0'.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字资源引用的单例管理类
 * 有三种尺寸的数字drawables
 * 使用时，下面的方法中传入的参数为字符的 int 值，如 '0'
 */
public final class NumberDrawables {
    private static NumberDrawables instance = null;
    /**
     * Small set: digits at keys 0 to 9 and a colon at 10.
     */
    private Map smallDigits = null;
    /**
     * Gray small digits, with a gray colon at 10.
     */
    private Map smallGrayDigits = null;
    /**
     * The only table with three extra glyphs: colon at 10, space at 11 and hyphen at 12.
     */
    private Map smallBlackDigits = null;

    /**
     * Medium tables put a hyphen, not a colon, at key 10.
     */
    private Map mediumDigits = null;
    /**
     * Gray medium digits, with a gray hyphen at 10.
     */
    private Map mediumGrayDigits = null;

    /**
     * Large tables end with a colon at key 10.
     */
    private Map largeBlackDigits = null;
    /**
     * White counterpart of the large black digits, also with a colon at 10.
     */
    private Map largeWhiteDigits = null;

    public static NumberDrawables getInstance(){
        if(instance == null){
            instance = new NumberDrawables();
        }
        return instance;
    }

    private NumberDrawables(){
        if(smallDigits == null){
            smallDigits = new HashMap();
        }
        // Keys are autoboxed Integer values, which match the int keys the getters pass to get.
        smallDigits.put(0, R.drawable.number_small_0);
        smallDigits.put(1, R.drawable.number_small_1);
        smallDigits.put(2, R.drawable.number_small_2);
        smallDigits.put(3, R.drawable.number_small_3);
        smallDigits.put(4, R.drawable.number_small_4);
        smallDigits.put(5, R.drawable.number_small_5);
        smallDigits.put(6, R.drawable.number_small_6);
        smallDigits.put(7, R.drawable.number_small_7);
        smallDigits.put(8, R.drawable.number_small_8);
        smallDigits.put(9, R.drawable.number_small_9);
        smallDigits.put(10, R.drawable.number_small_colon);

        if(smallGrayDigits == null){
            smallGrayDigits = new HashMap();
        }
        smallGrayDigits.put(0, R.drawable.number_small_gray_0);
        smallGrayDigits.put(1, R.drawable.number_small_gray_1);
        smallGrayDigits.put(2, R.drawable.number_small_gray_2);
        smallGrayDigits.put(3, R.drawable.number_small_gray_3);
        smallGrayDigits.put(4, R.drawable.number_small_gray_4);
        smallGrayDigits.put(5, R.drawable.number_small_gray_5);
        smallGrayDigits.put(6, R.drawable.number_small_gray_6);
        smallGrayDigits.put(7, R.drawable.number_small_gray_7);
        smallGrayDigits.put(8, R.drawable.number_small_gray_8);
        smallGrayDigits.put(9, R.drawable.number_small_gray_9);
        smallGrayDigits.put(10, R.drawable.number_small_gray_colon);

        if(smallBlackDigits == null){
            smallBlackDigits = new HashMap();
        }
        smallBlackDigits.put(0, R.drawable.number_small_black_0);
        smallBlackDigits.put(1, R.drawable.number_small_black_1);
        smallBlackDigits.put(2, R.drawable.number_small_black_2);
        smallBlackDigits.put(3, R.drawable.number_small_black_3);
        smallBlackDigits.put(4, R.drawable.number_small_black_4);
        smallBlackDigits.put(5, R.drawable.number_small_black_5);
        smallBlackDigits.put(6, R.drawable.number_small_black_6);
        smallBlackDigits.put(7, R.drawable.number_small_black_7);
        smallBlackDigits.put(8, R.drawable.number_small_black_8);
        smallBlackDigits.put(9, R.drawable.number_small_black_9);
        smallBlackDigits.put(10, R.drawable.number_small_black_colon);
        smallBlackDigits.put(11, R.drawable.number_small_black_space);
        smallBlackDigits.put(12, R.drawable.number_small_black_hyphen);



        if(mediumDigits == null){
            mediumDigits = new HashMap();
        }
        mediumDigits.put(0, R.drawable.number_medium_0);
        mediumDigits.put(1, R.drawable.number_medium_1);
        mediumDigits.put(2, R.drawable.number_medium_2);
        mediumDigits.put(3, R.drawable.number_medium_3);
        mediumDigits.put(4, R.drawable.number_medium_4);
        mediumDigits.put(5, R.drawable.number_medium_5);
        mediumDigits.put(6, R.drawable.number_medium_6);
        mediumDigits.put(7, R.drawable.number_medium_7);
        mediumDigits.put(8, R.drawable.number_medium_8);
        mediumDigits.put(9, R.drawable.number_medium_9);
        mediumDigits.put(10, R.drawable.number_medium_hyphen);

        if(mediumGrayDigits == null){
            mediumGrayDigits = new HashMap();
        }
        mediumGrayDigits.put(0, R.drawable.number_medium_gray_0);
        mediumGrayDigits.put(1, R.drawable.number_medium_gray_1);
        mediumGrayDigits.put(2, R.drawable.number_medium_gray_2);
        mediumGrayDigits.put(3, R.drawable.number_medium_gray_3);
        mediumGrayDigits.put(4, R.drawable.number_medium_gray_4);
        mediumGrayDigits.put(5, R.drawable.number_medium_gray_5);
        mediumGrayDigits.put(6, R.drawable.number_medium_gray_6);
        mediumGrayDigits.put(7, R.drawable.number_medium_gray_7);
        mediumGrayDigits.put(8, R.drawable.number_medium_gray_8);
        mediumGrayDigits.put(9, R.drawable.number_medium_gray_9);
        mediumGrayDigits.put(10, R.drawable.number_medium_hyphen_gray);

        if(largeBlackDigits == null){
            largeBlackDigits = new HashMap();
        }
        largeBlackDigits.put(0, R.drawable.number_large_black_0);
        largeBlackDigits.put(1, R.drawable.number_large_black_1);
        largeBlackDigits.put(2, R.drawable.number_large_black_2);
        largeBlackDigits.put(3, R.drawable.number_large_black_3);
        largeBlackDigits.put(4, R.drawable.number_large_black_4);
        largeBlackDigits.put(5, R.drawable.number_large_black_5);
        largeBlackDigits.put(6, R.drawable.number_large_black_6);
        largeBlackDigits.put(7, R.drawable.number_large_black_7);
        largeBlackDigits.put(8, R.drawable.number_large_black_8);
        largeBlackDigits.put(9, R.drawable.number_large_black_9);
        largeBlackDigits.put(10, R.drawable.number_large_black_colon);

        if(largeWhiteDigits == null){
            largeWhiteDigits = new HashMap();
        }
        largeWhiteDigits.put(0, R.drawable.number_large_white_0);
        largeWhiteDigits.put(1, R.drawable.number_large_white_1);
        largeWhiteDigits.put(2, R.drawable.number_large_white_2);
        largeWhiteDigits.put(3, R.drawable.number_large_white_3);
        largeWhiteDigits.put(4, R.drawable.number_large_white_4);
        largeWhiteDigits.put(5, R.drawable.number_large_white_5);
        largeWhiteDigits.put(6, R.drawable.number_large_white_6);
        largeWhiteDigits.put(7, R.drawable.number_large_white_7);
        largeWhiteDigits.put(8, R.drawable.number_large_white_8);
        largeWhiteDigits.put(9, R.drawable.number_large_white_9);
        largeWhiteDigits.put(10, R.drawable.number_large_white_colon);
    }

    /**
     * For a digit, subtracting 48 gives its key: '7' is 55, and 55 - 48 = 7. A colon, code 58,
     * lands on key 10 by the same subtraction. Any other character has no entry, so get returns
     * null and the unboxing cast throws NullPointerException.
     */
    public int getSmallDigit(int id){
        if(":".equals(id)){
            return (Integer)smallDigits.get(10);
        }else{
            return (Integer)smallDigits.get(id - 48);
        }
    }

    /**
     * Same lookup as getSmallDigit over the gray table: '0' (48) gives key 0 and ':' (58) gives
     * key 10.
     */
    public int getSmallGrayDigit(int id){
        if(":".equals(id)){
            return (Integer)smallGrayDigits.get(10);
        }else{
            return (Integer)smallGrayDigits.get(id - 48);
        }
    }

    /**
     * Space and hyphen need explicit checks because subtraction would give negative keys: ' ' is
     * 32, giving -16, and '-' is 45, giving -3. The colon check returns the same key 10 that the
     * subtraction would.
     */
    public int getSmallBlackDigit(int id){
        if(id == ':'){
            return (Integer)smallBlackDigits.get(10);
        }else if(id == ' '){
            return (Integer)smallBlackDigits.get(11);
        }else if(id == '-'){
            return (Integer)smallBlackDigits.get(12);
        }else{
            return (Integer)smallBlackDigits.get(id-48);
        }
    }
    /**
     * The hyphen is mapped explicitly because 45 - 48 = -3 has no entry; digits use the
     * subtraction, so '3' (51) gives key 3.
     */
    public int getMediumDigit(int id){
        if(id == '-'){
            return (Integer)mediumDigits.get(10);
        }else{
            return (Integer)mediumDigits.get(id - 48);
        }
    }
    /**
     * Gray counterpart of getMediumDigit: '-' returns the gray hyphen at key 10, and '5' (53)
     * returns key 5.
     */
    public int getMediumGrayDigit(int id){
        if(id == '-'){
            return (Integer)mediumGrayDigits.get(10);
        }else{
            return (Integer)mediumGrayDigits.get(id - 48);
        }
    }

    /**
     * Digits resolve by subtracting 48, so '9' (57) gives key 9, and the colon, 58, reaches key 10
     * the same way.
     */
    public int getLargeBlackDigit(int id){
        if(":".equals(id)){
            return (Integer)largeBlackDigits.get(10);
        }else{
            return (Integer)largeBlackDigits.get(id - 48);
        }
    }
    /**
     * Same mapping over the white table; any character outside '0' to ':' has no key and fails on
     * unboxing.
     */
    public int getLargeWhiteDigit(int id){
        if(":".equals(id)){
            return (Integer)largeWhiteDigits.get(10);
        }else{
            return (Integer)largeWhiteDigits.get(id - 48);
        }
    }


}
