package com.ralvaro.cn;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the rows of the A–Z lists. Rows come back ordered by letter, A to Z and then '#', so that
 * the rows of one letter sit together under one sticky header and the letter index can jump to
 * the first of them. Within a letter the given order is kept.
 */
public class CNPinyinFactory {

    /**
     * Letter of names that do not start with a latin letter or a Chinese character.
     */
    public static final char DEF_CHAR = '#';

    private static final Comparator<CNPinyin<?>> LETTER_ORDER = new Comparator<CNPinyin<?>>() {
        @Override
        public int compare(CNPinyin<?> o1, CNPinyin<?> o2) {
            return sortKey(o1.getFirstChar()) - sortKey(o2.getFirstChar());
        }
    };

    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> cnPinyins = new ArrayList<>(list.size());
        for (T t : list) {
            cnPinyins.add(new CNPinyin<>(t, getFirstChar(t.chinese())));
        }
        // Collections.sort is stable, so rows of the same letter keep the server's order.
        Collections.sort(cnPinyins, LETTER_ORDER);
        return cnPinyins;
    }

    /**
     * "张三" gives 'Z', "anna" gives 'A', "3号楼" or an empty name gives '#'.
     */
    static char getFirstChar(String name) {
        if (name == null || name.length() == 0) {
            return DEF_CHAR;
        }
        char c = name.charAt(0);
        if (c >= 'a' && c <= 'z') {
            return (char) (c - 'a' + 'A');
        }
        if (c >= 'A' && c <= 'Z') {
            return c;
        }
        // Null for characters that are not Chinese. A character with several readings gives
        // several pinyins; the first one is taken.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
            char p = Character.toUpperCase(pinyins[0].charAt(0));
            if (p >= 'A' && p <= 'Z') {
                return p;
            }
        }
        return DEF_CHAR;
    }

    /**
     * '#' sorts after 'Z'.
     */
    private static int sortKey(char firstChar) {
        return firstChar == DEF_CHAR ? 'Z' + 1 : firstChar;
    }
}
