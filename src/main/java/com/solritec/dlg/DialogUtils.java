package com.solritec.dlg;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solritec.R;
import com.solritec.utils.DensityUtils;
import com.solritec.utils.DrawableUtil;

public class DialogUtils {
    /**
     * onselectedListenner may be null, and then both buttons only dismiss.
     */
    public static void messageDialog(Activity mActivity,boolean isedit,String title,String edittext,String hint,String confirm_str,String cancel_str, OnselectedListenner onselectedListenner) {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        // show() comes first so AlertDialog installs its own layout before the content set below
        // replaces it; in the reverse order the custom view would be overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lparams = window.getAttributes();
        window.setBackgroundDrawable(DrawableUtil.createShape(0, 0, 0, 0));
        lparams.gravity = Gravity.CENTER;
        // 70% of screen width, truncated to int, so a screen 1080 px wide gives 756 px.
        lparams.width = (int) (DensityUtils.getScreenWidth(mActivity)*0.7);
        // WRAP_CONTENT, so the height follows the content.
        lparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lparams);
        window.setContentView(R.layout.messagedialog_layout);
        LinearLayout outer_ll = window.findViewById(R.id.outer_ll);
        LinearLayout click_ll = window.findViewById(R.id.click_ll);
        EditText edit = window.findViewById(R.id.edit);
        TextView cancel_tv = window.findViewById(R.id.cancel);
        TextView send_tv = window.findViewById(R.id.send);
        TextView title_tv = window.findViewById(R.id.title_tv);
        // Only null hides the title; an empty string keeps an empty visible bar.
        title_tv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        edit.setEnabled(isedit);
        // A read-only field shows no hint, but edittext is still displayed in it.
        edit.setHint(isedit?hint:"");
        // Null or empty labels fall back to the defaults 取消 and 发送.
        cancel_tv.setText(TextUtils.isEmpty(cancel_str)?"取消":cancel_str);
        send_tv.setText(TextUtils.isEmpty(confirm_str)?"发送":confirm_str);
        //外部白色区域的样式
        outer_ll.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.WHITE, 0,(int) mActivity.getResources().getDimension(R.dimen.dp_4)));
        title_tv.setBackgroundDrawable(DrawableUtil.createShape(mActivity.getResources().getColor(R.color.theme_color),Color.WHITE, 0,(int) mActivity.getResources().getDimension(R.dimen.dp_4),0.0F,(int) mActivity.getResources().getDimension(R.dimen.dp_4),0.0F));
        //按钮的样式
        cancel_tv.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, mActivity.getResources().getColor(R.color.grey_e5e5e5), 1, 0.0F, (int) mActivity.getResources().getDimension(R.dimen.dp_4), 0.0F, 0.0F));
        send_tv.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, mActivity.getResources().getColor(R.color.grey_e5e5e5), 1, 0.0F, 0.0F, 0.0F, (int) mActivity.getResources().getDimension(R.dimen.dp_4))
        );
        edit.setText(edittext);
        title_tv.setText(title);
       cancel_tv.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
               if(onselectedListenner!=null){
                   onselectedListenner.OnNegative();
               }
           }
       });
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, the reverse of cancel, so it sees the dialog
                // still open.
                if(onselectedListenner!=null){
                   onselectedListenner.OnPositive(edit.getText().toString());
                }
                dialog.dismiss();
            }
        });
    }

    public interface OnselectedListenner{
        void OnNegative();
        void OnPositive(String message);
    }
}
