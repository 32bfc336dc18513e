package com.ralvaro;

/**

 * auto-generated file.DO NOT EDIT ! 

 */

public class BR {

    public static final int _all = 0;

}
