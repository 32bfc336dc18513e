/*
 * Switches an EditText between editable and locked by changing focus, long-click and input type
 * together.
 */
package com.solritec.utils;

import android.text.InputType;
import android.widget.EditText;

public class ViewHelper {
    public static void editTextEnable(EditText editText, boolean canedit) {
        editText.setFocusable(canedit);
        editText.setFocusableInTouchMode(canedit);
        editText.setLongClickable(canedit);
        // With TYPE_NULL the input method gets no text type, so focus alone does not start typing.
        editText.setInputType(canedit?InputType.TYPE_CLASS_TEXT:InputType.TYPE_NULL);
    }

    /**
     * Always enables editing, but lets the caller choose the input type, such as numbers instead
     * of plain text.
     */
    public static void editTextEnable(EditText editText, int inputType) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setLongClickable(true);
        editText.setInputType(inputType);
    }
}
