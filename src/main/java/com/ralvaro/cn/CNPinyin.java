package com.ralvaro.cn;

/**
 * Wraps one bean with the letter it is listed under: 'A' to 'Z' from the pinyin (or the latin
 * letter) of the first character of its name, '#' for anything else. data is the bean itself, not
 * a copy, so state kept on it (e.g. a selection) is shared with the caller.
 */
public class CNPinyin<T extends CN> {

    public final T data;

    private final char firstChar;

    CNPinyin(T data, char firstChar) {
        this.data = data;
        this.firstChar = firstChar;
    }

    public char getFirstChar() {
        return firstChar;
    }
}
