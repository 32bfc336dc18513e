/*
 * Collects an eight-digit short number in eight one-character fields, prefilling and locking the
 * two building digits and the two unit digits when the passed unit info has them. It then looks up
 * the members behind that number and video-calls them one at a time through RongCallKit. Focus
 * moves forward as each field gets a character, and back on backspace in an empty field, using the
 * fields' order inside numLayout. A CallConnectEvent subscription drives the rest: an unanswered
 * call moves on to the next member, the last unanswered one opens a leave-message dialog, and an
 * answered call is recorded as a visit. callInfos and callIndex carry the call sequence from the
 * button click to these events.
 */
package com.ralvaro.callvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.BaseActivity;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.call.CallConnectEvent;
import com.solritec.call.CallInfo;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.imp.TextWatcherImp;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.callvideo.bean.CommunityAccessCtlBuVO;
import com.ralvaro.http.AppSerFactory;

import io.rong.callkit.RongCallKit;

import java.util.ArrayList;

public class InputCallNumActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.faceIv)
    ImageView faceIv;
    @BindView(R.id.et1)
    TEditText et1;
    @BindView(R.id.et2)
    TEditText et2;
    @BindView(R.id.et3)
    TEditText et3;
    @BindView(R.id.et4)
    TEditText et4;
    @BindView(R.id.et5)
    TEditText et5;
    @BindView(R.id.et6)
    TEditText et6;
    @BindView(R.id.et7)
    TEditText et7;
    @BindView(R.id.et8)
    TEditText et8;
    @BindView(R.id.numLayout)
    LinearLayout numLayout;
    @BindView(R.id.goCallBtn)
    CommonButton goCallBtn;
    /**
     * Building and unit data from the launching intent; onCreate reads it without a null check, so
     * the activity expects to be started with this extra, as launch does.
     */
    CommunityAccessCtlBuVO budingUnitInfo;
    /**
     * Members returned for the dialled number, in call order; replaced on each successful lookup.
     */
    ArrayList<CallInfo> callInfos;
    private String deviceCode;
    /**
     * Index in callInfos of the member being called; reset to 0 by each lookup and advanced by one
     * per unanswered call.
     */
    private int callIndex = 0;

    /**
     * The extra keys here must match the ones onCreate reads, and the unit info is read back with
     * getParcelableExtra, so CommunityAccessCtlBuVO has to be Parcelable.
     */
    public static void launch(Context context, CommunityAccessCtlBuVO buvo, String deviceCode) {
        Intent intent = new Intent(context, InputCallNumActivity.class);
        intent.putExtra("budingUnitInfo", buvo);
        intent.putExtra("deviceCode", deviceCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        budingUnitInfo = getIntent().getParcelableExtra("budingUnitInfo");
        deviceCode = getIntent().getStringExtra("deviceCode");
        setContentView(R.layout.activity_input_call_num);
        ButterKnife.bind(this);
        // A building number above 0 fills and locks fields 1 and 2 as two digits, e.g. building 7
        // gives 0 and 7, building 12 gives 1 and 2; 0 or less leaves both fields for the user.
        if (budingUnitInfo.getBuilding() > 0) {
            setEditTextEnable(et1, false, false);
            setEditTextEnable(et2, false, false);
            if (budingUnitInfo.getBuilding() < 10) {
                et1.setText("0");
            } else {
                et1.setText(budingUnitInfo.getBuilding() / 10 + "");//楼栋的十位
            }
            et2.setText(budingUnitInfo.getBuilding() % 10 + "");//楼栋的个位
        }
        // Units follow the same rule for fields 3 and 4, e.g. unit 3 gives 0 and 3.
        if (budingUnitInfo.getUnit() > 0) {
            setEditTextEnable(et3, false, false);
            setEditTextEnable(et4, false, false);
            if (budingUnitInfo.getUnit() < 10) {
                et3.setText("0");//单元的十位
            } else {
                et3.setText(budingUnitInfo.getUnit() / 10 + "");//单元的十位
            }
            et4.setText(budingUnitInfo.getUnit() % 10 + "");//单元的个位
        }
        // The forward-focus watchers are attached only after the prefilled digits are set, so
        // those setText calls neither move focus nor run checkShowCall.
        initTextchange(et1, et2);
        initTextchange(et2, et3);
        initTextchange(et3, et4);
        initTextchange(et4, et5);
        initTextchange(et5, et6);
        initTextchange(et6, et7);
        initTextchange(et7, et8);

        //退格之后，主动获取焦点
        setBackspace(et2);
        setBackspace(et3);
        setBackspace(et4);
        setBackspace(et5);
        setBackspace(et6);
        setBackspace(et7);
        setBackspace(et8);
        // The last field checks the button on every change, deletions included, and switches the
        // keyboard action to Go once it holds a character.
        et8.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    et8.setImeOptions(EditorInfo.IME_ACTION_GO);
                    et8.requestFocus();
                }
                checkShowCall();
            }
        });
        // Input starts at field 1; when the building is prefilled, that field is not focusable and
        // the request has no effect.
        et1.requestFocus();
        // Each finished call posts a CallConnectEvent, and callConnected false means no one
        // answered.
        subscribeEvent(CallConnectEvent.class, event -> {
            if (!event.callConnected) {
                //无人接听，结束了
                if (callInfos != null && callInfos.size() > callIndex + 1) {
                    //无人接听，呼叫下一个人
                    ActivityUIHelper.toast("无人接听，转移到下一位成员", this);
                    // Moves to the next member only while one remains, e.g. with 3 members,
                    // indexes 0, 1 and 2 are tried before the message dialog appears.
                    callIndex++;
                    RongCallKit.startSingleCall(this, callInfos.get(callIndex).getRongId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, deviceCode);
                } else {
                    //没有下一位成员了，留言吧
                    LeavingMsgDlg dlg = new LeavingMsgDlg(InputCallNumActivity.this, new LeavingMsgDlg.CallBack() {
                        @Override
                        public void sure(LeavingMsgDlg dialog, String text) {
                            // The left message is recorded against the first member with call time
                            // 0 and visit type 0; the dialog is passed along so it closes only
                            // once the request succeeds.
                            addVisit(callInfos.get(0).getRongId(), 0L, text, null, 0, dialog);
                        }
                    });
                    dlg.show();
                }
            } else {
                //有人接听了，通话结束
                ArrayList<String> files = new ArrayList<>();
                files.add("http://pic23.nipic.com/20120829/2786001_145610622000_2.jpg");
                // An answered call is recorded against the member who picked up, with the event's
                // call time, a one-image list and visit type 1.
                addVisit(callInfos.get(callIndex).getRongId(), event.callTime, null, files, 1, null);
            }
        });
    }

    /**
     * Sends one visit record for this community and device, with the dial number read from the
     * fields at the time of the call and imgs sent as a JSON string. A progress indicator shows
     * until the reply. On success the given dialog, if any, is dismissed; on failure the error is
     * shown and the dialog stays open so the message can be sent again.
     */
    final void addVisit(String rongId, long callTime, String message, ArrayList<String> imgs, int visitType, Dialog dialog) {
        showProgress("");
        sendRequest(AppSerFactory.getInstance().appService().addVisit(rongId, callTime, budingUnitInfo.getCommunityId(),
                deviceCode, getDialNumber(), message, GsonFactory.getDefault().toJson(imgs), visitType), response -> {
            dismissProgress();
            if (dialog != null) {
                dialog.dismiss();
            }
        }, throwable -> {
            ActivityUIHelper.showFailure(throwable, this);
            dismissProgress();
        });
    }

    /**
     * Shows the call button only when no field is empty.
     */
    private void checkShowCall() {
        if (et1.getText().toString().length() > 0
                && et2.getText().toString().length() > 0
                && et3.getText().toString().length() > 0
                && et4.getText().toString().length() > 0
                && et5.getText().toString().length() > 0
                && et6.getText().toString().length() > 0
                && et7.getText().toString().length() > 0
                && et8.getText().toString().length() > 0) {
            goCallBtn.setVisibility(View.VISIBLE);
        } else {
            goCallBtn.setVisibility(View.GONE);
        }
    }

    /**
     * On backspace in an empty field, moves focus to the field just before it in numLayout, unless
     * that field is locked. This relies on the fields being numLayout's children in order and all
     * of type TEditText. Field 1 gets no handler because nothing comes before it. For example,
     * with the unit locked, backspace in an empty field 5 leaves focus where it is, because field
     * 4 is not focusable.
     */
    private void setBackspace(TEditText ed) {
        ed.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                if (ed.getText().length() == 0) {
                    int edIndex = numLayout.indexOfChild(ed);
                    if (edIndex > 0) {
                        TEditText pre = (TEditText) numLayout.getChildAt(edIndex - 1);
                        if (pre.isFocusable()) {
                            pre.requestFocus();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only delegates; the activity's setup lives in the single-Bundle onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    /**
     * When currentEt reaches one character, moves focus to nextEt and rechecks the call button.
     */
    private void initTextchange(final EditText currentEt, final EditText nextEt) {
        currentEt.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    nextEt.requestFocus();
                    checkShowCall();
                }
            }
        });
    }

    /**
     * Enabling makes the field focusable by key and touch, focuses it and, with needFocus, toggles
     * the soft keyboard; disabling only calls setFocusable(false). This class only ever calls it
     * to disable.
     */
    private void setEditTextEnable(EditText et, boolean enable, boolean needFocus) {
        if (enable) {
            et.setFocusable(true);//设置输入框可聚集
            et.setFocusableInTouchMode(true);//设置触摸聚焦
            et.requestFocus();//请求焦点
            if (needFocus) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            et.setFocusable(false);
        }
    }

    @OnClick({R.id.back, R.id.goCallBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goCallBtn:
                // All fields are checked again here rather than relying on the button's
                // visibility; an incomplete number only shows a toast.
                if (et1.getText().toString().length() > 0
                        && et2.getText().toString().length() > 0
                        && et3.getText().toString().length() > 0
                        && et4.getText().toString().length() > 0
                        && et5.getText().toString().length() > 0
                        && et6.getText().toString().length() > 0
                        && et7.getText().toString().length() > 0
                        && et8.getText().toString().length() > 0) {
                    String dialNumber = getDialNumber();
                    showProgress("");
                    // Looks up the members for this number in the unit's community; a null or
                    // empty result ends with a toast, otherwise calling starts at the first
                    // member.
                    sendRequest(AppSerFactory.getInstance().appService().getCallInfos(budingUnitInfo.getCommunityId(), dialNumber), response -> {
                        dismissProgress();
                        callInfos = response.data;
                        if (callInfos == null || callInfos.size() == 0) {
                            ActivityUIHelper.toast("此短号用户在此小区不存在", this);
                            return;
                        }
                        // Resetting the index makes a new lookup start from the first member even
                        // after an earlier sequence advanced it.
                        callIndex = 0;
                        RongCallKit.startSingleCall(this, callInfos.get(callIndex).getRongId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, deviceCode);
                    });
                } else {
                    ActivityUIHelper.toast("请输入完拨号", this);
                }
                break;
        }
    }

    /**
     * Joins the eight fields in order, e.g. building 12, unit 03 and typed digits 0405 give
     * 12030405.
     */
    private String getDialNumber() {
        return et1.getText().toString() + et2.getText().toString() + et3.getText().toString() +
                et4.getText().toString() + et5.getText().toString() + et6.getText().toString() +
                et7.getText().toString() + et8.getText().toString();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
