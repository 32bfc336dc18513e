/*
 * Builds the whole sheet in the constructor. It inflates the layout, hides the title and its
 * divider line when no title is given, adds one row per item with a divider between rows, and pins
 * the window to the bottom at full width. A row click dismisses the sheet and reports that row's
 * index. The cancel button and the back key go through cancel(), whose listener reports -1.
 * dismiss() does not fire the cancel listener, so a chosen row is reported only once.
 */
package com.solritec.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solritec.R;

import java.util.Arrays;
import java.util.List;

/**
 * Sheet of choices at the bottom of the screen, with an optional title and a 取消 button. A choice
 * dismisses the sheet and reports its index; 取消 (and the back key) report -1.
 */
public class ActionSheet extends Dialog {

    /**
     * Used by both the row clicks and the cancel listener. It may be null, in which case every
     * choice just closes the sheet.
     */
    private DialogInterface.OnClickListener mListener;

    /**
     * Wraps the array as a list and delegates to the list constructor.
     */
    public ActionSheet(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        this(context, title, Arrays.asList(items), listener);
    }

    public ActionSheet(Context context, String title, List<String> items, DialogInterface.OnClickListener listener) {
        super(context, R.style.Views_SheetDialog);
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_action_sheet, null);
        setContentView(view);

        TextView titleTv = view.findViewById(R.id.action_sheet_title);
        View titleLine = view.findViewById(R.id.action_sheet_title_line);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }

        LinearLayout itemsLayout = view.findViewById(R.id.action_sheet_items);
        for (int i = 0; i < items.size(); i++) {
            // A divider goes before every row except the first, so three items get two dividers.
            if (i > 0) {
                LayoutInflater.from(context).inflate(R.layout.item_action_sheet_line, itemsLayout, true);
            }
            TextView itemTv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_action_sheet, itemsLayout, false);
            itemTv.setText(items.get(i));
            // Copied into a final local so each click listener keeps its own index instead of the
            // loop variable.
            final int which = i;
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is closed before the listener runs, so a listener that opens
                    // another dialog opens it over a closed sheet.
                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(ActionSheet.this, which);
                    }
                }
            });
            itemsLayout.addView(itemTv);
        }

        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss() so the cancel listener below fires and
                // reports -1.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onClick(ActionSheet.this, -1);
                }
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
