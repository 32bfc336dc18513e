/*
 * Confirm dialog whose window is 75% of the screen width. Callers set the title, the OK text and
 * the OK listener after construction. The listener is stored and only read when OK is clicked, so
 * setOkBtn works whether it is called before or after show().
 */
package com.solritec.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solritec.R;

/**
 * Confirm dialog: a title, 取消 and an OK button. Either button dismisses the dialog; OK then runs
 * its listener.
 */
public class CommonDialog extends Dialog {

    private TextView mTitleTv;
    private TextView mOkTv;
    /**
     * Stays null until setOkBtn is called; while it is null, OK only closes the dialog.
     */
    private View.OnClickListener mOkListener;

    public CommonDialog(Context context) {
        super(context, R.style.Views_SheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_common_dialog, null);
        setContentView(view);
        mTitleTv = view.findViewById(R.id.common_dialog_title);
        mOkTv = view.findViewById(R.id.common_dialog_ok);
        view.findViewById(R.id.common_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, so the listener runs with the dialog already closed.
                dismiss();
                if (mOkListener != null) {
                    mOkListener.onClick(v);
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a screen 1080 px wide gives a dialog 810 px wide.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
        window.setAttributes(lp);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setOkBtn(String text, View.OnClickListener listener) {
        mOkTv.setText(text);
        mOkListener = listener;
    }
}
