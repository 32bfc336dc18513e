package com.ralvaro.cn;

/**
 * A row that can be listed by the pinyin of its name; chinese() is the text whose first character
 * gives the row its letter.
 */
public interface CN {
    String chinese();
}
