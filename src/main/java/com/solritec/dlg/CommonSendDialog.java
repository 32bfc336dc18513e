package com.solritec.dlg;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solritec.R;

/**
 * 自定义通用对话框
 */
public class CommonSendDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    public TextView send,dimss,tv_title,tv_reminder;



    public interface ClickListenerInterface {

        public void sendSMS();

        public void notNeed();

        public void reminder();
    }

    public CommonSendDialog(@NonNull Context context) {
        super(context, R.style.MyWidget_CustomDialog);
        this.context = context;
        init();
    }

    /**
     * Must be called before either button is clicked, because onClick invokes the listener without
     * a null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void init() {
        // Inflated with no parent, so the root's XML layout size is ignored and the window width
        // set below decides the size.
        final    View view = LayoutInflater.from(context).inflate(R.layout.common_send_dialog, null);
        setContentView(view);
        tv_title= view.findViewById(R.id.tv_title);
        tv_reminder= view.findViewById(R.id.tv_reminder);
        send= view.findViewById(R.id.yes_send);
        dimss= view.findViewById(R.id.not_send);
        send.setOnClickListener(new clickListener());
        dimss.setOnClickListener(new clickListener());
        tv_reminder.setOnClickListener(new clickListener());

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // A multiplier of 1 gives the full screen width, e.g. 1080 px on a display 1080 px wide.
        layoutParams.width = metrics.widthPixels * 1; // 宽度设置为屏幕宽度

        window.setAttributes(layoutParams);
    }

    public void setTextData(Object obj){
    }



    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.not_send) {
                // Cancel dismisses before notifying, while send leaves the dialog open, so the
                // listener must dismiss it itself.
                dismiss();
                clickListenerInterface.notNeed();
            }
            if (id == R.id.yes_send) {

                clickListenerInterface.sendSMS();
            }
            if (id == R.id.tv_reminder) {
                clickListenerInterface.reminder();
            }
        }
    };

}
