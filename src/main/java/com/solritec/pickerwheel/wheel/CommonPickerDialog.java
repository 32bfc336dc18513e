/*
 * One-column picker at the bottom of the screen, built on NumberPicker. setDataSource turns each
 * item into a label with String.valueOf and resets the selection to the first item; 确定 looks up
 * the item at the picker's current value. The data source starts empty, and while it is empty 确定
 * only closes the dialog. build and both setters return the dialog, so calls can be chained before
 * show().
 */
package com.solritec.pickerwheel.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.solritec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-column picker at the bottom of the screen. Each item is shown by its toString(); 确定
 * reports the chosen item as the only entry of the result list, 取消 just closes.
 */
public class CommonPickerDialog extends Dialog {

    public interface OnPickerResultListener {
        /**
         * A raw List so callers get their own item types back; as called here, it always holds
         * exactly one item.
         */
        void onPickerResult(List datas);
    }

    private NumberPicker mPicker;
    private List<?> mDataSource = new ArrayList<Object>();
    private OnPickerResultListener mListener;

    public static CommonPickerDialog build(Context context) {
        return new CommonPickerDialog(context);
    }

    public CommonPickerDialog(Context context) {
        super(context, R.style.Views_SheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_common_picker, null);
        setContentView(view);
        mPicker = view.findViewById(R.id.picker);
        // Blocks focus on the picker's inner text field, so tapping a value neither opens the
        // keyboard nor allows typing.
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
        view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The picker value is used directly as a list index. This is valid because
                // setDataSource sets the range to 0..size-1.
                if (mListener != null && !mDataSource.isEmpty()) {
                    List<Object> result = new ArrayList<Object>();
                    result.add(mDataSource.get(mPicker.getValue()));
                    mListener.onPickerResult(result);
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

    public CommonPickerDialog setDataSource(List<?> dataSource) {
        // A null list is treated the same as an empty one.
        mDataSource = dataSource != null ? dataSource : new ArrayList<Object>();
        String[] labels = new String[mDataSource.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mDataSource.get(i));
        }
        // The old labels go first, so a shorter list never leaves the range past them.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        // An empty list still needs a valid range, so the maximum is held at 0. Five items give a
        // range of 0..4; no items give 0..0 with no labels shown.
        mPicker.setMaxValue(Math.max(0, labels.length - 1));
        mPicker.setDisplayedValues(labels.length > 0 ? labels : null);
        // Each new data source starts with its first item selected.
        mPicker.setValue(0);
        return this;
    }

    public CommonPickerDialog setOnPickerResultListener(OnPickerResultListener listener) {
        mListener = listener;
        return this;
    }
}
