// Stand-in for TinyPinyin's Pinyin (not served by the registry): hands on to pinyin4j.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;

public final class Pinyin {
    private Pinyin() {}

    /** True for a character in the CJK Unified Ideographs block. */
    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** Each Chinese character becomes its first reading (upper case, no tone); others stay as they are. */
    public static String toPinyin(String str, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] readings = isChinese(c) ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
            if (i > 0) sb.append(separator);
            if (readings != null && readings.length > 0) {
                sb.append(readings[0].replaceAll("[0-9]", "").toUpperCase());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
