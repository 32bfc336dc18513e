package com.ralvaro;

public final class Manifest {
    /**
     * Permission name built on the com.ly.hrmj package, not com.ralvaro.
     */
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ly.hrmj.permission.MIPUSH_RECEIVE";
    }
}
