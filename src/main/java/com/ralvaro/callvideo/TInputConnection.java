package com.ralvaro.callvideo;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Wraps the EditText's input connection so that every backspace, whether sent as a DEL key or as
 * a one-character delete, is first offered to the BackspaceListener. The listener also hears
 * backspaces in an empty box, where nothing is left to delete.
 */
public class TInputConnection extends InputConnectionWrapper {

    private BackspaceListener mBackspaceListener;

    public TInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        mBackspaceListener = backspaceListener;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the key-down of DEL counts, so one press is reported once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && mBackspaceListener != null && mBackspaceListener.onBackspace()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Soft keyboards send a backspace as deleting one character before the cursor.
        if (beforeLength == 1 && afterLength == 0
                && mBackspaceListener != null && mBackspaceListener.onBackspace()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    /**
     * Returns true if it consumed the backspace; false lets it through to the EditText.
     */
    public interface BackspaceListener {
        boolean onBackspace();
    }
}
