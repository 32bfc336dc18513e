/*
 * Defines four shared string constants, each equal to its own name, used as fixed codes.
 */
package com.ralvaro.app;

public class FileCode {
    public static final String USER_BACK_GROUND = "USER_BACK_GROUND";
    public static final String USER_HEAD_PORTRAIT = "USER_HEAD_PORTRAIT";
    public static final String OPINION = "OPINION";
    public static final String LIFE_CIRCLE = "LIFE_CIRCLE";
}
