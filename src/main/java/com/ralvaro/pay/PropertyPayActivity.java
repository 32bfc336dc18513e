/*
 * Shows the community's payment QR code for WeChat or Alipay, chosen with a radio group. refresh
 * loads the community's pay codes, stores one URL per pay type in wechatPayUrl and aliPayUrl, and
 * then redraws. initPayQRImage reads the checked tab and those two fields to set the hint text and
 * load or clear the QR image. The checked-change listener calls the same method, so switching tabs
 * redraws from the stored URLs without a new request.
 */
package com.ralvaro.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.ui.CommonData;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.pay.bean.CommunityPayCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class PropertyPayActivity extends PullToRefreshBaseActivity<Object> {

  public static void launch(Context context) {
    Intent intent = new Intent(context,PropertyPayActivity.class);
    context.startActivity(intent);
  }

  @BindView(R.id.back_iv) ImageView backIv;
  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.qr_iv) ImageView qrIv;
  @BindView(R.id.empty) CommonEmptyView empty;
  @BindView(R.id.pay_hint_tv) TextView payHintTv;
  @BindView(R.id.wechat_pay) RadioButton wechatPay;
  @BindView(R.id.ali_pay) RadioButton aliPay;
  @BindView(R.id.tab_pay_rg) RadioGroup tabPayRg;
  @BindView(R.id.content_root) FrameLayout contentRoot;
  @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;

  /**
   * Both URLs start null and only refresh sets them, so until a load succeeds each tab shows its
   * not-set hint.
   */
  String wechatPayUrl;
  String aliPayUrl;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // This first draw runs before the listener is attached, so the setChecked it may make on the
    // WeChat tab does not trigger a second redraw.
    initPayQRImage();
    tabPayRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {
        initPayQRImage();
      }
    });
  }

  private void initPayQRImage() {
    int id = tabPayRg.getCheckedRadioButtonId();
    // When no tab is checked, WeChat becomes the default and is also checked in the UI.
    if(id == RadioGroup.NO_ID){
      wechatPay.setChecked(true);
      id = R.id.wechat_pay;
    }
    if(id == R.id.wechat_pay){
      // An empty or null URL shows only the hint and clears the other tab's image.
      if(TextUtils.isEmpty(wechatPayUrl)){
        payHintTv.setText("该物业还未设置微信支付");
        Glide.with(this).clear(qrIv);
      }else{
        payHintTv.setText("扫一扫，使用微信支付");
        Glide.with(this).load(wechatPayUrl).into(qrIv);
      }
    }else if(id == R.id.ali_pay){
      if(TextUtils.isEmpty(aliPayUrl)){
        payHintTv.setText("该物业还未设置支付宝支付");
        Glide.with(this).clear(qrIv);
      }else{
        payHintTv.setText("扫一扫，使用支付宝支付");
        Glide.with(this).load(aliPayUrl).into(qrIv);
      }
    }
  }

  @Override protected void refresh() {
    sendRequest(AppSerFactory.getInstance().appService().payCodeList(CommonData.getCommunityId()), response -> {
      List<CommunityPayCode> codeList = response.data;
      // A null or empty list keeps the URLs from earlier loads. If a pay type appears twice, the
      // later entry wins, and other types are ignored.
      if(codeList != null && codeList.size() > 0){
        // pay type 1 is Alipay, 2 is WeChat
        for(CommunityPayCode payCode : codeList){
          if(payCode.getPayType() == 1){
            aliPayUrl = payCode.getPayCodeUrl();
          }else if(payCode.getPayType() == 2){
            wechatPayUrl = payCode.getPayCodeUrl();
          }
        }
      }
      initPayQRImage();
      // No page data is passed to onLoadSuccess; the stored URLs already drive what is shown.
      onLoadSuccess(null);
    }, throwable -> onLoadFailed(throwable));
  }

  @OnClick(R.id.back_iv) public void onViewClicked() {
    finish();
  }

  protected int getLayoutResId() {
    return R.layout.activity_property_pay;
  }

}
