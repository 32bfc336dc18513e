package com.solritec.views;

/**
 * Offered the back key by the hosting activity before it handles it itself.
 */
public interface OnBackStackListener {

    /**
     * @return true if the back key was used here (e.g. a web page went back), false to let the
     * activity go back
     */
    boolean onBackStack();
}
