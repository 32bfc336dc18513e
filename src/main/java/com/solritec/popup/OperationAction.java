package com.solritec.popup;

/**
 * One row of {@link OperationActionPopup}: an icon (-1 for none) and a text.
 */
public class OperationAction {

    private int iconResId;
    private String text;

    public OperationAction(int iconResId, String text) {
        this.iconResId = iconResId;
        this.text = text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }
}
