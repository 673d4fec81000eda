/*
 * String helpers for splitting on separators, full-width to half-width conversion and punctuation
 * cleanup; each returns null for null input.
 */
package com.cyvirex.ruanfan.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {

    /**
     * 按逗号（或顿号、全角逗号）拆分，空字符串返回null
     */
    public static List<String> splitString(String text) {
        return split(text, "[,，、]");
    }

    /**
     * 按空白拆分，空字符串返回null
     */
    public static List<String> splitStringToBlank(String text) {
        return split(text, "\\s+");
    }

    private static List<String> split(String text, String regex) {
        // Text holding only whitespace also gives null, not an empty list.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and removeAll
        // would throw on it.
        List<String> list = new ArrayList<String>(Arrays.asList(text.trim().split(regex)));
        // Drops empty pieces from leading or doubled separators; e.g. "a,,b" splits to "a", "",
        // "b" and ends as [a, b].
        list.removeAll(Arrays.asList(""));
        return list;
    }

    /**
     * 全角字符转半角
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 is the ideographic space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 中文标点换成英文标点，去掉特殊字符
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return null;
        }
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
        // 『 and 』 are removed outright, then outer whitespace is trimmed.
        return str.replaceAll("[『』]", "").trim();
    }
}
