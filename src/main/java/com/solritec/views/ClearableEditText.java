/*
 * Edit field that shows a clear icon as its right compound drawable only while it is focused and
 * non-empty, and empties itself when that icon is tapped. Focus changes and text edits both
 * recompute the icon's visibility, with mHasFocus carrying the focus state into the text watcher.
 */
package com.solritec.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solritec.R;

/**
 * EditText with a clear icon at its right end, shown while it has focus and holds text. Tapping
 * the icon empties the field. A drawableRight given in the layout is used as the icon.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right-hand drawable; one set in the layout is kept as the icon, otherwise
        // the default clear drawable is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_clear);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changed while unfocused, e.g. by setText from code, keeps the icon hidden.
                setClearIconVisible(mHasFocus && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mHasFocus = focused;
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is currently shown; while it is hidden the
        // whole touch goes to EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's touch area is the strip between it and the field's right edge.
            boolean touchOnIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchOnIcon) {
                // Clearing fires the text watcher with length 0, which hides the icon again;
                // returning true consumes the release.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed through unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
