/*
 * Shows a dialog with a text box for leaving a message. Cancel closes it, and OK passes the dialog
 * and its non-empty text to the caller's CallBack, which decides when to dismiss. The width is set
 * at construction to three quarters of the screen, capped by a dimension resource.
 */
package com.ralvaro.callvideo;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvaro.R;

public class LeavingMsgDlg extends Dialog {

    TextView titleTv;
    EditText msgEt;
    Button cancelBtn;
    Button okBtn;
    private Context mContext;

    CallBack mCallBack;
    public LeavingMsgDlg(@NonNull Context context,CallBack callBack) {
        super(context,R.style.MyWidget_CustomDialog);
        setContentView(R.layout.dlg_leaving_msg);
        mContext = context;
        mCallBack = callBack;
        titleTv = findViewById(R.id.titleTv);
        msgEt = findViewById(R.id.msgEt);
        cancelBtn = findViewById(R.id.cancleBtn);
        okBtn = findViewById(R.id.okBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeavingMsgDlg.this.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows a toast and keeps the dialog open, so the callback never
                // receives an empty message.
                if (TextUtils.isEmpty(msgEt.getText().toString())) {
                    Toast.makeText(mContext,"请输入留言内容",Toast.LENGTH_LONG).show();
                } else {
                    mCallBack.sure(LeavingMsgDlg.this,msgEt.getText().toString());
                }
            }
        });

        // The back key still cancels the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        int dialogWidth = calculateDialogWidth(context);
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds 75% of the screen width to the nearest pixel and caps it, e.g. 1080 px gives
     * (int)(810 + 0.5) = 810 unless common_dialog_max_width is smaller.
     */
    public int calculateDialogWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        return Math.min((int) (screenWidth * 0.75f + 0.5f),
                context.getResources().getDimensionPixelSize(R.dimen.common_dialog_max_width));
    }

    /**
     * Implemented by the caller to act on a confirmed message; the dialog is handed over so the
     * implementation can dismiss it when it is done.
     */
    interface CallBack {
        void sure(LeavingMsgDlg dialog,String text);
    }
}
