/*
 * Modal dialog that asks the user to accept or refuse the protocol and links to the user and
 * privacy agreement pages. Accepting or refusing saves the choice in preferences and dismisses the
 * dialog, and the dismissal then runs the optional DialogDisCallback. Window setup waits for
 * onActivityCreated, when the dialog exists, and sizes the window relative to the screen.
 */
package com.ralvaro.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.baselib.preference.BaseLibPrefrence;
import com.ralvaro.R;
import com.ralvaro.app.AppApplication;
import com.ralvaro.ui.RegistrationAgreementActivity;

public class ProtocolDialog extends DialogFragment {

  /**
   * Optional; if it is never set, dismissal notifies nobody.
   */
  DialogDisCallback disCallback;
  public void setDisCallback(DialogDisCallback disCallback) {
    this.disCallback = disCallback;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initDialog();
  }

  private void initDialog() {
    // No dialog exists when the fragment is shown as an embedded view rather than as a dialog, so
    // window setup is skipped.
    if (getDialog() == null) {
      return;
    }
    getDialog().setOnDismissListener(di -> {
      if (disCallback != null) {
        disCallback.close();
      }
    });
    // Back presses and outside taps cannot close the dialog, so it ends only through the accept or
    // refuse buttons.
    getDialog().setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    int width = getActivity().getResources().getDisplayMetrics().widthPixels;
    int height = getActivity().getResources().getDisplayMetrics().heightPixels;

    // Example: on a 1080 by 1920 screen the window becomes 972 by 1152 pixels, and the int cast
    // drops any fraction.
    getDialog().getWindow().setLayout((int) (width * 0.9), (int) (height * 0.6));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {


    View view = inflater.inflate(R.layout.dialog_protocol, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick({R.id.dialog_protocol_refuse, R.id.dialog_protocol_accept, R.id.dialog_protocol_privacy,
      R.id.dialog_protocol_user})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.dialog_protocol_accept:
        BaseLibPrefrence.setProtocolStatus(getContext(), true);
        AppApplication.getInstance().refreshProtocol();
        dismiss();
        break;
      case R.id.dialog_protocol_privacy:
        // The agreement buttons do not dismiss the dialog, so it is still showing when the user
        // comes back from the agreement page.
        RegistrationAgreementActivity.launch(getContext(), 1);
        break;
      case R.id.dialog_protocol_refuse:
        BaseLibPrefrence.setProtocolStatus(getContext(), false);
        dismiss();
        break;
      case R.id.dialog_protocol_user:
        RegistrationAgreementActivity.launch(getContext(), 0);
        break;
    }
  }
}
