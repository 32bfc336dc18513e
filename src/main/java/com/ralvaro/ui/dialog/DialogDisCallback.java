/*
 * Callback that ProtocolDialog runs when it is dismissed.
 */
package com.ralvaro.ui.dialog;

public interface DialogDisCallback {

  void close();
}
