/*
 * Splits text into runs of one character class and turns Han runs into pinyin. get walks the input
 * once and closes a run whenever the class changes; token then builds each Token, transliterating
 * only PINYIN runs through the one Transliterator held by the lazy singleton.
 */
package com.cyvirex.ruanfan.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 汉字转拼音：连续的汉字、拉丁字母或其他字符各成一个Token，汉字的target为拼音
 */
public class HanziToPinyin {

    private static HanziToPinyin instance;
    /**
     * The first step romanizes Han characters and the second strips tone marks down to plain
     * ASCII.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        // runType is only read once run is non-empty, so its start value 0 never reaches a Token.
        int runType = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // HAN script gives PINYIN; any other char below 128, digits and punctuation included,
            // gives LATIN; all else gives UNKNOWN. E.g. "ab中国!" yields LATIN "ab", PINYIN "中国" and
            // LATIN "!".
            int type = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? Token.PINYIN
                    : c < 128 ? Token.LATIN : Token.UNKNOWN;
            if (run.length() > 0 && type != runType) {
                tokens.add(token(runType, run.toString()));
                run.setLength(0);
            }
            runType = type;
            run.append(c);
        }
        if (run.length() > 0) {
            tokens.add(token(runType, run.toString()));
        }
        return tokens;
    }

    private Token token(int type, String source) {
        // Syllable spaces are removed and the result is uppercased, so 中国 becomes "ZHONGGUO";
        // other tokens keep their source text as target.
        String target = type == Token.PINYIN ? transliterator.transliterate(source).replace(" ", "").toUpperCase() : source;
        return new Token(type, source, target);
    }

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
