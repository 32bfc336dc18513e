/*
 * Lets the user top up members. The screen shows two lists loaded from the app service, set meals
 * in a two-column grid and members in a vertical list, and the user picks one meal, one or more
 * unpaid members and a payment channel. The confirm button checks these three choices and asks the
 * server for an order. It then either hands the returned fields to the WeChat SDK or runs the
 * returned order string through the Alipay SDK on a worker thread. A successful WeChat response
 * finishes the screen directly. A successful Alipay result posts a PaySuccessEvent, which this
 * screen's own subscription turns into finish().
 */
package com.ralvaro.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.utils.DensityUtils;
import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.google.gson.internal.LinkedTreeMap;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.pay.PayRecordListActivity;
import com.ralvaro.pay.bean.PayMember;
import com.ralvaro.pay.bean.PaySetMeal;
import com.ralvaro.wxapi.event.PaySuccessEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberPayActivity extends PullToRefreshBaseActivity<Object> implements IWXAPIEventHandler {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_right_tv)
    TextView topRightTv;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.pay_num_rv)
    RecyclerView payNumRv;
    @BindView(R.id.pay_member_rv)
    RecyclerView payMemberRv;
    @BindView(R.id.wechantpay_rb)
    RadioButton wechantpayRb;
    @BindView(R.id.alipay_rb)
    RadioButton alipayRb;
    @BindView(R.id.sure_btn)
    CommonButton sureBtn;

    /**
     * Created in onCreate. Both wechatPay and the handleIntent call use it, so it must exist
     * before either runs.
     */
    private IWXAPI api;

    /**
     * Backing list for the grid. Row clicks write each meal's isSelect flag, and the confirm
     * button reads it.
     */
    ArrayList<PaySetMeal> paySetMeals = new ArrayList<>();
    SetMealAdapter paySetmealAdapter;
    /**
     * Backing list for the member rows; row clicks toggle isSelect on unpaid members, and the
     * confirm button collects those flags.
     */
    ArrayList<PayMember> payMembers = new ArrayList<>();
    PayMemberAdapter payMemberAdapter;

    /**
     * Starts this screen from any Context with a plain intent carrying no extras.
     */
    public static void launch(Context c) {
        Intent i = new Intent(c, MemberPayActivity.class);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Two columns, so even positions fall in the left column and odd positions in the right
        // one.
        payNumRv.setLayoutManager(new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false));
        paySetmealAdapter = new SetMealAdapter();
        payNumRv.setAdapter(paySetmealAdapter);
        payNumRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.decorationColor = ContextCompat.getColor(MemberPayActivity.this,R.color.no_color);
                if(position%2==0){
                    decoration.right = DensityUtils.dip2px(MemberPayActivity.this,5);
                }else{
                    decoration.left = DensityUtils.dip2px(MemberPayActivity.this,5);
                }
                decoration.bottom = DensityUtils.dip2px(MemberPayActivity.this,10);

                return decoration;
            }
        });

        payMemberRv.setLayoutManager(new LinearLayoutManager(this));
        payMemberAdapter = new PayMemberAdapter();
        payMemberRv.setAdapter(payMemberAdapter);


        // If the launching intent carries a WeChat response, the SDK delivers it to onReq or
        // onResp on this activity.
        api.handleIntent(getIntent(), this);
        // Posted by the Alipay success path in mHandler, so a completed Alipay payment closes this
        // screen.
        subscribeEvent(PaySuccessEvent.class,(event->{
            finish();
        }));
    }

    boolean isFinishSetmeal = false;
    boolean isFinishPayMember = false;
    /**
     * The two requests run one after the other, not in parallel. onLoadSuccess is called only once
     * both have returned, and a failure at either step reports onLoadFailed with that step's
     * error.
     */
    @Override
    protected void refresh() {
        // load the member list first, then the set-meal list
        sendRequest(AppSerFactory.getInstance().appService().payMemberList(CommonData.getHousingId(),CommonData.getCommunityId()),response -> {
            // Clearing before addAll keeps a repeated refresh from duplicating rows; a null data
            // field leaves the list empty.
            payMembers.clear();
            ArrayList<PayMember> data = response.data;
            if (data!=null){
                payMembers.addAll(data);
            }
            payMemberAdapter.notifyDataSetChanged();
            sendRequest(AppSerFactory.getInstance().appService().setmealList(CommonData.getCommunityId(),1),response2 -> {
                paySetMeals.clear();
                ArrayList<PaySetMeal> setMeals = response2.data;
                if (setMeals!=null){
                    paySetMeals.addAll(setMeals);
                }
                paySetmealAdapter.notifyDataSetChanged();
                // The refresh counts as successful only here, after both lists have been replaced
                // and redrawn.
                onLoadSuccess(null);
            },errorResponse -> {
                onLoadFailed(errorResponse);
            });
        },errorResponse -> {
            // When the member request fails, the set-meal request is never sent, so the grid keeps
            // its previous contents.
            onLoadFailed(errorResponse);
        });
    }

    private void refreshError(Throwable errorResponse) {
        if (isFinishPayMember&&isFinishSetmeal){
            onLoadFailed(errorResponse);
        }
    }

    private void refreshSuccess() {
        if (isFinishPayMember&&isFinishSetmeal){
            onLoadSuccess(null);
            payMemberAdapter.notifyDataSetChanged();
            paySetmealAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the back icon, the confirm button and the top-right link to the payment record list.
     */
    @OnClick({R.id.back_iv, R.id.sure_btn, R.id.top_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sure_btn:
                // If several meals were flagged, the last one in list order wins; the row click
                // handler normally keeps at most one flagged.
                String setMealId = null;
                for (PaySetMeal paySetMeal : paySetMeals){
                    if (paySetMeal.isSelect){
                        setMealId = paySetMeal.getId();
                    }
                }
                // Also catches the case where no meal is flagged, because setMealId then stays
                // null.
                if (TextUtils.isEmpty(setMealId)){
                    ActivityUIHelper.toast("请选择支付金额", MemberPayActivity.this);
                    return;
                }
                // Collects the friend ids of every member flagged in the list. Already-paid rows
                // have no click listener, so they are only included if their flag was already set.
                List<Long> ids = new ArrayList<>();
                for (PayMember payMember : payMembers){
                    if (payMember.isSelect){
                        ids.add(Long.valueOf(payMember.getFriendId()));
                    }
                }
                if (ids.size()==0){
                    ActivityUIHelper.toast("请选择充值成员", MemberPayActivity.this);
                    return;
                }

                // The checks run in a fixed order (meal, then members, then channel), and each
                // failure shows a toast and returns before any progress dialog or request.
                if (!wechantpayRb.isChecked()&&!alipayRb.isChecked()){
                    ActivityUIHelper.toast("请选择支付类型", MemberPayActivity.this);
                    return;
                }
                // The server's pay type code is 2 for WeChat and 1 for anything else, which here
                // can only mean Alipay.
                int payType = wechantpayRb.isChecked()?2:1;
                showProgress("");
                // The member ids go to the server as a JSON array string; for example, ids 101 and
                // 205 become "[101,205]".
                sendRequest(AppSerFactory.getInstance().appService().createPayOrder(CommonData.getCommunityId(),setMealId, GsonFactory.getDefault().toJson(ids),payType),response -> {
                    dismissProgress();
                    Object data = response.data;
                    System.out.println(data);
                    // The shape of data depends on the channel. For WeChat, Gson decodes it as a
                    // string map of signed request fields; for Alipay, it is the order string that
                    // payV2 expects.
                    if (payType==2){
                        wechatPay((LinkedTreeMap<String, String>) data);
                    }else{
                        aliPay((String) data);
                    }

                });
                break;
            case R.id.top_right_tv:
                PayRecordListActivity.launch(this);
                break;
        }
    }

    /**
     * Values for Message.what that tell handleMessage which result type msg.obj holds.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // This screen's own subscription receives the event and calls finish().
                        EventBus.getDefault().post(new PaySuccessEvent());
                    } else {
                        ActivityUIHelper.toast("支付失败", MemberPayActivity.this);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        LibLogger.d("支付宝支付认证","成功");
                    } else {
                        // 其他状态值则为授权失败
                        LibLogger.d("支付宝支付认证","失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs the payment on a new thread because payV2 blocks until the Alipay flow ends. The result
     * then comes back through mHandler.
     */
    private void aliPay(final String payOrder) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberPayActivity.this);
                // The true argument asks the SDK to show its own loading UI while it works.
                Map<String, String> result = alipay.payV2(payOrder, true);
                LibLogger.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is handed to the main-thread handler rather than processed here,
                // because the handler raises toasts and events that belong on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server-signed fields into a PayReq, using the lowercase keys the server returns.
     * A missing key leaves that field null.
     */
    private void wechatPay(LinkedTreeMap<String, String> data) {
        PayReq req = new PayReq();
        req.appId = data.get("appid");
        req.partnerId = data.get("partnerid");
        req.prepayId = data.get("prepayid");
        req.nonceStr = data.get("noncestr");
        req.timeStamp = data.get("timestamp");
        req.packageValue = data.get("package");
        req.sign = data.get("sign");
        req.extData = "app data"; // optional
        // Hands the request to the WeChat app; the outcome comes back later through onResp.
        api.sendReq(req);
    }

    /**
     * Called by the WeChat SDK for incoming requests. It only logs the open id and the
     * transaction.
     */
    @Override
    public void onReq(BaseReq req) {
        System.out.println("onReq---->"+req.openId + "   " +req.transaction);
        req.getType();
    }

    /**
     * Maps the WeChat result code to a message that is shown as a long toast in every case. Only a
     * successful payment closes the screen.
     */
    @Override
    public void onResp(BaseResp resp) {
        System.out.println("onResp---->"+resp.openId + "   " +resp.transaction);
        String result = "";

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                // The toast below still shows after finish() because it uses the activity context,
                // which stays valid while the activity finishes.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "支付取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "支付被拒绝";
                break;
            default:
                result = "支付返回";
                break;
        }
        Toast.makeText(MemberPayActivity.this, result, Toast.LENGTH_LONG).show();
    }

    /**
     * Supplies the layout that the base class shows for this screen.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_pay;
    }


    /**
     * Renders paySetMeals directly, so any change to that list must be followed by a notify call.
     */
    class SetMealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MemberPayActivity.this).inflate(R.layout.item_pay_setmeal, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            h.bind(position);
        }

        @Override
        public int getItemCount() {
            // The list is initialized at construction, so this normally returns its size.
            return paySetMeals != null ? paySetMeals.size() : 0;
        }

        /**
         * The whole row is clickable, and a click selects this row's meal.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.num_tv)
            TextView numTv;
            @BindView(R.id.setmeal_name_tv)
            TextView setmealNameTv;
            PaySetMeal paySetMeal;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            // single choice: select this set meal and clear any other selection
            @Override
            public void onClick(View view) {
                for (PaySetMeal s : paySetMeals){
                    // Matches by reference to the meal this holder last bound. That meal is set as
                    // selected, and any other selected meal is cleared.
                    if (s==paySetMeal){
                        paySetMeal.isSelect = true;
                        // Only the rows whose flag changed are redrawn, not the whole grid.
                        notifyItemChanged(paySetMeals.indexOf(paySetMeal));
                    }else{
                        if (s.isSelect){
                            s.isSelect = false;
                            notifyItemChanged(paySetMeals.indexOf(s));
                        }
                    }
                }
            }

            /**
             * Reads all state from the model, so a recycled holder never keeps the previous row's
             * price, name or selection.
             */
            public void bind(int position) {
                paySetMeal = paySetMeals.get(position);
                numTv.setText("￥" + paySetMeal.getMoney());
                setmealNameTv.setText(paySetMeal.getName());
                // The row's selected state mirrors the model flag, so the current choice stays
                // visible after scrolling.
                itemView.setSelected(paySetMeal.isSelect);
            }
        }
    }

    /**
     * Renders payMembers. Whether a row is paid decides if it shows a checkbox and accepts clicks.
     */
    class PayMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MemberPayActivity.this).inflate(R.layout.item_pay_member, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            h.bind(position);
        }

        @Override
        public int getItemCount() {
            return payMembers != null ? payMembers.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.face_iv)
            ImageView faceIv;
            @BindView(R.id.name_tv)
            TextView nameTv;
            @BindView(R.id.phone_tv)
            TextView phoneTv;
            @BindView(R.id.cb_iv)
            ImageView cbIv;
            @BindView(R.id.has_pay_tv)
            TextView hasPayTv;
            PayMember member;

            /**
             * Unlike the set-meal rows, no listener is attached here; bind decides per row whether
             * clicks are handled.
             */
            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * Flips the row's selected state and copies it into the model, so the confirm button
             * sees what the user sees.
             */
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                member.isSelect = view.isSelected();
            }

            /**
             * Binds the model, avatar, name and phone, then sets up the paid or unpaid
             * presentation.
             */
            public void bind(int position) {
                member = payMembers.get(position);
                // Loads the avatar as a circle crop and shows the default face if loading fails.
                Glide.with(MemberPayActivity.this).load(member.getHeadUrl()).error(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
                nameTv.setText(member.getNickName());
                phoneTv.setText(member.getPhone());
                // Already paid members are drawn as selected and show the paid label instead of
                // the checkbox; their row gets no click listener. Chosen members stay selected.
                itemView.setSelected(member.isPay() || member.isSelect);

                // Both branches set visibility and the click listener, because a recycled holder
                // may have last shown a row of the other kind.
                if (member.isPay()){
                    hasPayTv.setVisibility(View.VISIBLE);
                    cbIv.setVisibility(View.GONE);
                    itemView.setOnClickListener(null);
                }else{
                    hasPayTv.setVisibility(View.GONE);
                    cbIv.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(this);
                }
            }
        }
    }
}
