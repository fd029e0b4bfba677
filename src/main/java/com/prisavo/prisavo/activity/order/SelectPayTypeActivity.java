/*
 * Runs the payment-method screen for an order whose kind (2, 5 or 7) and details arrive as intent
 * extras. For WeChat or Alipay it first asks the server for the order's state and only continues
 * when the status is "待支付". It then fetches a payment payload for that order, hands it to the
 * matching SDK, and after a success result updates the order and leaves for a result screen.
 * Balance payment instead checks the cached balance, loads a locally stored private key and sends
 * a signed pay-password check. When no key is stored, EventBus events drive an SMS dialog,
 * key-pair generation and public-key upload before that check runs again. Each network step
 * re-attaches its own callback to a shared presenter, and payType chooses the branch at every
 * stage.
 */
package com.prisavo.prisavo.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.RechargeCardStatusActivity;
import com.prisavo.prisavo.activity.carticket.CarTicketOrderDetailsActivity;
import com.prisavo.prisavo.activity.carticket.CarticketStatusActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.user.pay.PaymentPasswordAddActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.ErWeiMaSMSData;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.bean.PayResult;
import com.prisavo.prisavo.bean.PukeyData;
import com.prisavo.prisavo.bean.WeiXinData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.dialog.SmsCodeDialog;
import com.prisavo.prisavo.model.StatusMessage;
import com.prisavo.prisavo.model.PageEntry;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.ClickGuard;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.SignUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.throttle.RateLimiter;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.network.OrderPresenter;
import com.prisavo.prisavo.network.UserPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 选择支付方式
 */
public class SelectPayTypeActivity extends BaseActivity {

    private String tag = SelectPayTypeActivity.class.getSimpleName();

    /**
     * token
     */
    private String token = "";

    /**
     * 订单id app使用
     */
    private String orderNo;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 充值金额 app使用
     */
    private double money;

    /**
     * 订单标签
     */
    private int orderLimit;

    /**
     * 支付类型
     */
    private int payType;

    /**
     * 产品名
     */
    private String productName;

    /**
     * 备注
     */
    private String remark = "无备注";

    /**
     * 从哪个页面跳来
     */
    private String from = "";

    /**
     * 验证码对话框
     */
    private SmsCodeDialog loadingDialog = null;

    /**
     * 发送验证码相关P
     */
    private CardPresenter2 ecardApi;

    /**
     * 短信验证码返回数据
     */
    private ErWeiMaSMSData smsData;

    /**
     * 私钥
     */
    private PrivateKey privateKey;

    /**
     * 用户索引
     */
    private long userIndex;

    /**
     * 版本号
     */
    private String mwVersion;

    /**
     * nonceStr
     */
    private String nonceStr;

    /**
     * 授权码密钥
     */
    private String authCodeSecret;
    /**
     * 授权码密钥有效时间
     */
    private long authCodeSecretEffTime;
    /**
     * 授权码版本号
     */
    private int verNo;

    /**
     * 余额
     */
    @BindView(R.id.tv_balance)
    protected TextView tv_balance;

    @BindView(R.id.selectpaytype_qianbao)
    protected LinearLayout selectpaytype_qianbao;

    /**
     * 订单时间
     */
    private String orderTime = "";

    private UserPresenter balanceApi;

    private CardPresenter payApi;

    /**
     * 订单状态查询
     */
    private OrderPresenter orderQueryApi;

    @Override
    public int getLayoutId() {
        return R.layout.selectpaytype_activity;
    }

    /**
     * Creates all presenters before reading the extras, so every presenter exists before any click
     * handler can run.
     */
    @Override
    protected void initViews() {
        super.initViews();
        balanceApi = new UserPresenter(this);
        payApi = new CardPresenter(this);
        orderQueryApi = new OrderPresenter(this);
        ecardApi = new CardPresenter2(this);
        initParams();
    }

    /**
     * Only payType 2, 5 and 7 fill in the order fields. Any other value, including the default 0
     * when "type" is missing, leaves orderNo null and money 0, and the later switches on payType
     * do nothing for it. Example: type 5 with no "name" extra gives productName "卡商城". cardNo is
     * read only for type 2, while from and orderTime are read only for type 5.
     */
    private void initParams() {
        token = BaseApplication.getInstance().getToken();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                payType = extras.getInt("type", 0);
                switch (payType) {
                    case 2:
                        orderLimit = 10;
                        orderNo = extras.getString("orderNo");
                        cardNo = extras.getString("cardNo");
                        money = extras.getDouble("money");
                        productName = extras.getString("name", "充值桂民卡");
                        remark = extras.getString("remark", "无备注");
                        break;
                    case 5:
                        orderLimit = 10;
                        orderNo = extras.getString("orderNo");
                        from = extras.getString("from");
                        money = extras.getDouble("money");
                        productName = extras.getString("name", "卡商城");
                        remark = extras.getString("remark", "无备注");
                        orderTime = extras.getString("orderTime", "");
                        break;
                    case 7:
                        orderLimit = 10;
                        orderNo = extras.getString("orderNo");
                        money = extras.getDouble("money");
                        productName = extras.getString("name", "汽车票");
                        remark = extras.getString("remark", "无备注");
                        LogUtil.logDebug("money:" + money);
                        break;
                }
            }
        }
    }

    /**
     * 微信支付
     */
    private IWXAPI wxPayApi;

    // ==微信支付

    private StringBuffer logBuffer = new StringBuffer();

    /**
     * 微信支付实体类
     */
    private PayReq wxPayReq = new PayReq();

    /**
     * 微信Api
     */
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), null);

    /**
     * Two guards must both pass: RateLimiter drops a repeat on this view id, then ClickGuard
     * decides whether the payment flow may start.
     */
    @OnClick(R.id.selectpaytype_weixin)
    public void onClickWeixin() {
        if (RateLimiter.isRepeatedCall(R.id.selectpaytype_weixin)) return;
        if (ClickGuard.isAllowed())
            dispatchPay("weixin");
    }

    @OnClick(R.id.selectpaytype_zhifubao)
    public void onClickZhifubao() {
        if (RateLimiter.isRepeatedCall(R.id.selectpaytype_zhifubao))
            return;
        if (ClickGuard.isAllowed())
            dispatchPay("zhifubao");
    }

    @OnClick(R.id.selectpaytype_yinlian)
    public void onClickYinLian() {
        if (RateLimiter.isRepeatedCall(R.id.selectpaytype_yinlian))
            return;
        // The page is a relative path opened in WebMainActivity, with order_type chosen by
        // payType. Example: payType 7 and orderNo "A1" give
        // "view/web/page/app_zffs.html?type=cmbc&order_type=car&order_no=A1". Any other payType
        // keeps the bare base URL with no order parameters.
        final String baseUrl = "view/web/page/app_zffs.html?type=cmbc";
        String url = baseUrl;
        Bundle bundle = new Bundle();
        switch (payType) {
            case 2:
                url = baseUrl + "&order_type=card&order_no=" + orderNo;
                break;
            case 5:
                url = baseUrl + "&order_type=goods&order_no=" + orderNo;
                break;
            case 7:
                url = baseUrl + "&order_type=car&order_no=" + orderNo;
                break;

            default:
                break;
        }
        bundle.putString("url", url);
        bundle.putBoolean("order", true);
        // ClickGuard gates only the launch; the URL is built whether or not the click is allowed.
        if (ClickGuard.isAllowed()) {
            openActivityWithBundle(WebMainActivity.class, bundle);
        }
    }

    /**
     * Unlike the WeChat and Alipay handlers, this one has no ClickGuard check. It resets
     * orderLimit to 10 before starting the balance flow.
     */
    @OnClick(R.id.selectpaytype_qianbao)
    public void onClickQianBao() {
        if (RateLimiter.isRepeatedCall(R.id.selectpaytype_qianbao))
            return;
        orderLimit = 10;
        payByBalance();
    }

    @OnClick(R.id.selectpaytype_beibuwan)
    public void onClickBeiBuWan() {
    }

    @OnClick(R.id.selectpaytype_liuzhouyinhang)
    public void onClickLiuZhou() {
    }

    /**
     * Returns to the detail screen for the order kind, always passing orderNo. Only type 2 also
     * passes money. Every payType other than 2 or 5 falls through to the car-ticket detail screen.
     * The activity finishes afterwards so it leaves the back stack.
     */
    @OnClick(R.id.selectpaytype_iv_back)
    protected void onBackClick() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        if (payType == 2) {
            bundle.putDouble("money", money);
            CardDetailActivity.launch(this, bundle);
        } else if (payType == 5) {
            OrderDetailActivity.start(this, bundle);
        } else {
            CarTicketOrderDetailsActivity.launch(this, bundle);
        }
        finish();
    }

    /**
     * 第三方支付调起前辨别订单是否重复支付
     *
     * @param payMethod 支付方式
     */
    private void dispatchPay(String payMethod) {
        // Picks the status query by payType: 2 goes to checkCardOrder, 5 to checkCarTicketOrder
        // and 7 to checkGkxOrder. Any other payType makes the click do nothing.
        switch (payType) {
            case 2:
                checkCardOrder(payMethod);
                break;
            case 5:
                checkCarTicketOrder(payMethod);
                break;
            case 7:
                checkGkxOrder(payMethod);
                break;
        }
    }

    /**
     * 充值
     *
     * @param payMethod
     */
    private void checkCardOrder(final String payMethod) {
        // The loading indicator stays up until one of the callbacks below dismisses it. The
        // callback is attached right after the request is issued on the shared orderQueryApi.
        showLoading("正在确认订单信息，请稍后");
        orderQueryApi.queryOrderPayState(BaseApplication.getInstance().getToken(), orderNo);
        orderQueryApi.setCallback(new ResultCallback() {

            @Override
            public void notifySuccess(ApiResponse vo) {
                dismissLoading();
                if (vo != null) {
                    OrderListItemData orderListItemData = (OrderListItemData) vo.getData();
                    if (orderListItemData != null) {
                        // The status must equal "待支付" exactly. Any other status, including null,
                        // shows the repeat-payment dialog instead of paying. A null response only
                        // dismisses the loading indicator and shows nothing.
                        if ("待支付".equals(orderListItemData.getStatus())) {
                            payCardOrder(payMethod);
                        } else {
                            showRepeatPayDialog();
                        }
                    } else {
                        ToastUtils.showShort(SelectPayTypeActivity.this, "网络异常，请重试。");
                    }
                }
            }

            @Override
            public void notifyFailure(ApiResponse vo) {
                dismissLoading();
                ToastUtils.showShort(SelectPayTypeActivity.this, "网络异常，请重试。");
            }
        });
    }

    /**
     * 卡商城
     *
     * @param payMethod
     */
    private void checkCarTicketOrder(final String payMethod) {
        // Same check as checkCardOrder but through queryOrderItems. Here a null response also
        // shows the network-error toast.
        showLoading("正在确认订单状态，请稍后");
        orderQueryApi.queryOrderItems(BaseApplication.getInstance().getToken(), orderNo);
        orderQueryApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse rootData) {
                dismissLoading();
                if (rootData != null) {
                    OrderListItemData orderListItemData = (OrderListItemData) rootData.getData();
                    if (orderListItemData != null) {
                        if ("待支付".equals(orderListItemData.getStatus())) {
                            payCarTicketOrder(payMethod);
                        } else {
                            showRepeatPayDialog();
                        }
                    } else
                        ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
                } else
                    ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
            }

            @Override
            public void notifyFailure(ApiResponse rootData) {
                dismissLoading();
                ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
            }
        });
    }

    /**
     * 汽车票
     *
     * @param payMethod
     */
    private void checkGkxOrder(final String payMethod) {
        showLoading("正在确认订单状态，请稍后");
        orderQueryApi.queryOrderInvoice(BaseApplication.getInstance().getToken(), orderNo);
        orderQueryApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse rootData) {
                dismissLoading();
                // Reads getData() straight from rootData. When the data is null, only the loading
                // indicator is dismissed and no message appears.
                if (rootData.getData() != null) {
                    GKXOderDetailsData orderDetailsData = (GKXOderDetailsData) rootData.getData();
                    if (orderDetailsData != null) {
                        if ("待支付".equals(orderDetailsData.getStatus())) {
                            payGkxOrder(payMethod);
                        } else {
                            showRepeatPayDialog();
                        }
                    } else
                        ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
                }
            }

            @Override
            public void notifyFailure(ApiResponse rootData) {
                dismissLoading();
                ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
            }
        });
    }

    /**
     * Confirming opens MainActivity on "order_page" and finishes this screen. Dismissing does
     * nothing, so the user stays here.
     */
    private void showRepeatPayDialog() {
        ConfirmDialog dialog = new ConfirmDialog(SelectPayTypeActivity.this,
                "您已进行过支付操作，为避免重复支付，请返回首页确认订单是否支付成功。", "取消", new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                Bundle bundle1 = new Bundle();
                bundle1.putString("page", "order_page");
                openActivityWithBundle(MainActivity.class, bundle1);
                finish();
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    /**
     * 余额支付
     */
    private void payByBalance() {
        // All three order kinds go through the same balance check. Any other payType does nothing.
        switch (payType) {
            case 2:
                checkBalance();
                break;
            case 5:
                checkBalance();
                break;
            case 7:
                checkBalance();
                break;
        }
    }

    /**
     * 验证余额是否充足
     */
    private void checkBalance() {
        // Compares the cached account balance, not a fresh server value, with money, and an equal
        // balance passes. Example: a balance of 50.00 with money 50.00 continues to fetchEcardKey,
        // while money 50.01 shows the insufficient-balance toast.
        double balance = BaseApplication.getInstance().getUserData().getAccount_balance();
        if (balance < money) {
            ToastUtils.showShort(SelectPayTypeActivity.this, "余额不足，请选择其它支付方式");
        } else {
            fetchEcardKey();
        }
    }

    /**
     * On dismiss it restores full window opacity. On confirm it re-runs the balance check only for
     * payType 5; type 2 and other values do nothing.
     */
    private ConfirmDialog.ConfirmListener dialogListener = new ConfirmDialog.ConfirmListener() {

        @Override
        public void onDismiss() {
            setWindowAlpha(Float.valueOf(1));
        }

        @Override
        public void onConfirm() {
            switch (payType) {
                case 2:
                    break;
                case 5:
                    checkBalance();
                    break;

            }
        }
    };

    /**
     * 设置窗口透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(Float alpha) {
        // Changes alpha on the window's current attributes and writes them back. FLAG_DIM_BEHIND
        // is added on every call.
        WindowManager.LayoutParams params = getSelf().getWindow().getAttributes();
        params.alpha = alpha;
        getSelf().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getSelf().getWindow().setAttributes(params);

    }

    // ====================充值支付
    private void payCardOrder(final String payMethod) {
        // The server returns the payment payload as a String in the response data. For "weixin" it
        // is JSON, and for "zhifubao" it is the order string given to Alipay. On failure a toast
        // appears only when the response is null; otherwise only the loading indicator is
        // dismissed.
        showLoading("正在支付，请稍后...");
        orderQueryApi.queryOrderRecord(orderNo, payMethod);
        orderQueryApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse vo) {
                dismissLoading();
                String url = (String) vo.getData();
                LogUtil.logError("111", url);
                startPay(payMethod, url);
            }

            @Override
            public void notifyFailure(ApiResponse vo) {
                dismissLoading();
                if (vo == null) {
                    ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
                }
            }
        });
    }

    // ====================卡商城支付

    private void payCarTicketOrder(final String payMethod) {
        showLoading("正在支付，请稍后...");
        orderQueryApi.queryOrderStatistics(orderNo, payMethod);
        orderQueryApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse vo) {
                dismissLoading();
                String url = (String) vo.getData();
                LogUtil.logError("111", url);
                startPay(payMethod, url);
            }

            @Override
            public void notifyFailure(ApiResponse vo) {
                dismissLoading();
                if (vo == null) {
                    ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
                }
            }
        });
    }

    // ======================汽车票支付
    private void payGkxOrder(final String payMethod) {
        // The loading indicator appears only when checkLogin() is true, but the price request is
        // sent either way.
        if (checkLogin()) {
            showLoading("正在支付，请稍后...");
        }
        orderQueryApi.queryOrderPrice(BaseApplication.getInstance().getToken(), orderNo, payMethod);
        orderQueryApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse vo) {
                dismissLoading();
                String url = (String) vo.getData();
                LogUtil.logError("111", url);
                startPay(payMethod, url);
            }

            @Override
            public void notifyFailure(ApiResponse vo) {
                dismissLoading();
                if (vo == null) {
                    ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
                }
            }
        });
    }

    /**
     * Accepts only "weixin" or "zhifubao", the values passed by the click handlers; any other
     * value is ignored.
     */
    private void startPay(String payMethod, String data) {
        if (payMethod.equals("weixin")) {
            startWeixinPay(data);
        } else if (payMethod.equals("zhifubao")) {
            Log.e(tag, "rechargeNext: " + data);
            startAlipay(data);
        }
    }

    private void startWeixinPay(String url) {
        // Builds a fresh API bound to this activity on each call. It stops before parsing the
        // payload if WeChat is not installed.
        wxPayApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxPayApi.isWXAppInstalled()) {
            ToastUtils.showLong(this, "未安装微信!");
            return;
        }
        // Parses the payload with fastjson and copies each signed field into a PayReq.
        // packageValue is the fixed "Sign=WXPay" used for app payments. This method returns once
        // the request is sent; the handling of a completed payment is in the StatusMessage
        // subscriber below, which reacts to code 1.
        WeiXinData wxData = JSON.parseObject(url, WeiXinData.class);
        if (wxData != null) {
            final PayReq req = new PayReq();
            req.appId = wxData.getAppId(); // APPID
            req.partnerId = wxData.getPartnerid(); // 获取商户ID
            req.prepayId = wxData.getPrepayid(); // 调用获取的 prepayId
            req.packageValue = "Sign=WXPay"; // 固定
            req.nonceStr = wxData.getNonceStr();// 随机字符串
            req.timeStamp = wxData.getTimeStamp(); // 时间戳
            req.sign = wxData.getSign(); // 签名
            // The app id is registered on the API just before sendReq.
            wxPayApi.registerApp("YOUR_WECHAT_APP_ID");
            wxPayApi.sendReq(req);
        } else {
            ToastUtils.showShort(this, "cuocuocuco");
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to payHandler with what 996, so the result is handled on the main thread that
     * created the Handler.
     */
    private void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayTypeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 996;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付Handler
     */
    @SuppressLint("HandlerLeak") private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 996: {
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.logError(tag, resultInfo);
                    LogUtil.logError(tag, resultStatus);
                    // Status "9000" updates the order for the current payType. Status "6001"
                    // leaves the switch with no message. Every other status shows "支付失败".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        switch (payType) {
                            case 2:
                                updateOrderStatus(2, orderNo);
                                break;
                            case 5:
                                updateOrderStatus(5, orderNo);
                                break;
                            case 7:
                                updateOrderStatus(7, orderNo);
                                break;
                        }
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            break;
                        }
                        Toast.makeText(SelectPayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    // ========================支付结果回调
    @Subscribe public void handleSomethingElse(StatusMessage event) {
        // Only code 1 triggers the order update, and it uses the same per-type mapping as the
        // Alipay handler.
        if (event.code == 1) {
            switch (payType) {
                case 2:
                    updateOrderStatus(2, orderNo);
                    break;
                case 5:
                    updateOrderStatus(5, orderNo);
                    break;
                case 7:
                    updateOrderStatus(7, orderNo);
                    break;
            }
        }
    }

    /**
     * Leaves the screen through navigateAfterPay whether the update call succeeds or fails, so the
     * user is never left on this page after a payment result.
     */
    private void updateOrderStatus(final int type, String orderNo) {
        showLoading("正在更新订单状态，请稍后...");
        orderQueryApi.queryOrderByType(type, orderNo, BaseApplication.getInstance().getToken());
        orderQueryApi.setCallback(new ResultCallback() {

            @Override
            public void notifySuccess(ApiResponse rootData) {
                dismissLoading();
                navigateAfterPay();
            }

            @Override
            public void notifyFailure(ApiResponse rootData) {
                dismissLoading();
                navigateAfterPay();
            }
        });
    }

    /**
     * Type 2 opens the recharge result screen with orderNo, cardNo and money. Type 7 opens the
     * car-ticket status screen. Type 5 and any other value open MainActivity on "order_page". Java
     * matches case 7 even though it is written after default. Each branch finishes this activity.
     */
    private void navigateAfterPay() {
        switch (payType) {
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("orderNo", orderNo);
                bundle2.putString("cardNo", cardNo);
                bundle2.putDouble("money", money);
                openActivityWithBundle(RechargeCardStatusActivity.class, bundle2);
                finish();
                break;
            case 5:
            default:
                Bundle bundle = new Bundle();
                bundle.putString("page", "order_page");
                openActivityWithBundle(MainActivity.class, bundle);
                finish();
                break;
            case 7:
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderNo", orderNo);
                openActivityWithBundle(CarticketStatusActivity.class, bundle1);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, so it registers only when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy keeps both subscribers receiving events while the
        // activity is stopped, for example while the WeChat or Alipay app is in front.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ============================支付密码=============================
     * 读取本地保存的私钥并验证支付密码
     */
    private void fetchEcardKey() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sp.getString(AppSetData.USER_QR, "");
        String privateKeyBase64 = sp.getString(AppSetData.privatekey, "");
        LogUtil.logError("----USER_QR----", AppSetData.USER_QR);
        LogUtil.logError("----privatekey----", AppSetData.privatekey);
        // An empty stored key means no key pair exists for this device, so a status event (1,
        // "发送短信") is posted to start the SMS and key-setup flow.
        if (TextUtils.isEmpty(privateKeyBase64)) {
            EventBusUtil.postStatusEvent(1, "发送短信");
        } else {
            // 本地保存用户秘钥信息
            try {
                // Loads the key and the related stored values into fields, then runs the signed
                // pay-password check. Missing numeric values default to 0 and missing strings to
                // "".
                privateKey = KeyHelper.parsePrivateKey(Base64Util.decode(privateKeyBase64));
                userIndex = sp.getLong(AppSetData.keyuserIndex, 0);
                mwVersion = sp.getString(AppSetData.keymwVersion, "");
                nonceStr = BaseApplication.getInstance().getUserData().getNoncestr();
                authCodeSecret = sp.getString(AppSetData.ecard_authCodeSecret, "");
                authCodeSecretEffTime = sp.getLong(AppSetData.ecard_authCodeSecretEffTime, 0);
                verNo = sp.getInt(AppSetData.ecard_verNo, 0);

                checkPayPassword();// 验证支付密码
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
                // A key that fails to parse is removed with a synchronous commit before the
                // recursive call. That call then reads an empty key and posts the setup event, so
                // the recursion goes only one level deep.
                sp.edit().remove(AppSetData.privatekey).commit();
                fetchEcardKey();
            }
        }
    }

    /**
     * 验证支付密码
     */
    private void checkPayPassword() throws InvalidKeySpecException, NoSuchAlgorithmException {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // localTime is sent in whole seconds. Example: 12345678 ms becomes 12345.
        long currentCheck = System.currentTimeMillis();
        String strRand = "";
        SecureRandom random = new SecureRandom();
        // Builds a 16-character string of decimal digits, one SecureRandom digit from 0 to 9 per
        // character.
        for (int i = 0; i < 16; i++) {
            strRand += String.valueOf(random.nextInt(10));
        }
        String msgType = "8000001";
        // This local userIndex is the String from the cached user data and hides the long field of
        // the same name.
        String userIndex = BaseApplication.getInstance().getUserData().getUserindex();
        String user_qr = BaseApplication.getInstance().getUserData().getMobile();
        String randSecret = BaseApplication.getInstance().getUserData().getNoncestr();
        String privateKeyBase64 = sp.getString(AppSetData.privatekey, "");
        Map<String, Object> params = new HashMap<>();
        params.put("ecard_msgType", msgType);
        params.put("ecard_localTime", currentCheck / 1000);
        params.put("ecard_randnum", strRand);
        params.put("ecard_userIndex", userIndex);
        params.put("ecard_retType", "json");
        params.put("ecard_phoneNo", user_qr);
        params.put("ecard_randSecret", randSecret);
        // The signature covers all seven map entries, and the private key is parsed again from
        // preferences rather than taken from the field. Only msgType, localTime, randnum,
        // userIndex and the signature are passed to createOrder.
        String sign = SignUtil.sign(params, KeyHelper.parsePrivateKey(Base64Util.decode(privateKeyBase64)));
        LogUtil.logDebugWithTag("----sign-----", sign);
        LogUtil.logDebugWithTag("----ecard_localTime-----", currentCheck / 1000 + "");
        LogUtil.logDebugWithTag("----strRand-----", strRand);

        ecardApi.createOrder(BaseApplication.getInstance().getToken(), msgType,
                currentCheck / 1000, strRand, userIndex, sign);
        ecardApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse rootData) {
                PayPasswordData checkRet = (PayPasswordData) rootData.getData();
                // Code "5" or message "延签失败！" means the server rejected the signature. The stored
                // key is then deleted and fetchEcardKey restarts, which now posts the setup event.
                if ("5".equals(checkRet.getEcard_code()) || "延签失败！".equals(checkRet.getEcard_msg())) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.remove(AppSetData.privatekey);
                    editor.commit();
                    fetchEcardKey();
                } else if ("0".equals(checkRet.getEcard_code()) && "未设置支付密码".equals(checkRet.getEcard_msg()) ||
                        "0".equals(checkRet.getEcard_settrage())) {// 0 未设置
                    startActivityIfLoggedIn(PaymentPasswordAddActivity.class);
                } else if ("0".equals(checkRet.getEcard_code()) && "已经设置支付密码".equals(checkRet.getEcard_msg()) ||
                        "1".equals(checkRet.getEcard_settrage())) {// 1 已设置
                    Bundle bundle = new Bundle();
                    // Passes the order fields as strings. The balance comes from the text
                    // currently shown in tv_balance.
                    bundle.putString("orderNo", orderNo + "");
                    bundle.putString("orderPrice", money + "");
                    bundle.putString("productName", productName + "");
                    bundle.putString("balance", tv_balance.getText().toString());
                    bundle.putString("remark", "备注:" + remark);
                    bundle.putInt("type", payType);
                    openActivityWithBundle(BalancePaymentActivity.class, bundle);
                }
            }

            @Override
            public void notifyFailure(ApiResponse rootData) {
                // On failure the key is reset only when the data is present and has code "5" or
                // message "延签失败". Any other failure leaves no visible message.
                if (rootData != null) {
                    PayPasswordData checkRet = (PayPasswordData) rootData.getData();
                    if (checkRet != null && ("5".equals(checkRet.getEcard_code()) || "延签失败".equals(checkRet.getEcard_msg()))) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.remove(AppSetData.privatekey);
                        editor.commit();
                        fetchEcardKey();
                    }
                }
            }
        });
    }

    /**
     * Drives key setup by page code: -1 finishes this screen, 1 shows the SMS code dialog, 2
     * generates and submits a key pair using event.text as the card number, and 3 requests SMS
     * data. Step 3 must have stored smsData before step 2 arrives, or submitPublicKey stops with a
     * toast.
     */
    @Subscribe public void handleSomethingElse(PageEntry event) {
        switch (event.page) {
            case -1:
                finish();
                break;
            case 1:// 弹出发送验证码
                loadingDialog = new SmsCodeDialog(this);
                loadingDialog.show();
                break;
            case 2:// 生成私钥公钥
                String cardNo = event.text;
                generateKeyAndSubmit(cardNo);
                break;
            case 3:
                loadSmsData();
                break;
        }
    }

    /**
     * 生成密钥对
     *
     * @param cardNo
     */
    private void generateKeyAndSubmit(String cardNo) {
        // The new private key lives only in the field until the server accepts the public key. It
        // is written to preferences in submitPublicKey's success callback.
        KeyPair keyPair = KeyHelper.generateKeyPair();
        privateKey = keyPair.getPrivate();
        submitPublicKey(Base64Util.encode(keyPair.getPublic().getEncoded()), cardNo);
    }

    /**
     * 发送验证码
     */
    private void loadSmsData() {
        // Requests SMS data for the user's mobile number. A success with null data keeps any
        // earlier smsData.
        ecardApi.queryCards(BaseApplication.getInstance().getToken(),
                BaseApplication.getInstance().getUserData().getMobile());
        ecardApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse rootData) {
                if (rootData.getData() != null) {
                    smsData = (ErWeiMaSMSData) rootData.getData();
                }
            }

            @Override
            public void notifyFailure(ApiResponse rootData) {
                if (rootData != null)
                    ToastUtils.showLong(SelectPayTypeActivity.this, rootData.getMsg());
                else
                    ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常");
            }
        });
    }

    /**
     * 提交公钥
     *
     * @param publicKey
     * @param cardNo
     */
    private void submitPublicKey(final String publicKey, final String cardNo) {
        // Without SMS data there is no msgNo, expireTime or nonceStr to sign, so submission stops
        // here.
        if (smsData == null) {
            ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常，请重试。");
            return;
        }
        // Signs expireTime, msgNo, the card number as msgContext, nonceStr and userNo with the new
        // private key. The request carries the Base64 public key, msgNo, expireTime and that
        // signature.
        Map<String, Object> params = new HashMap<>();
        String expireTime = smsData.getExpireTime();
        params.put("expireTime", expireTime);
        params.put("msgNo", smsData.getMsgNo());
        params.put("msgContext", cardNo);
        params.put("nonceStr", smsData.getNonceStr());
        params.put("userNo", BaseApplication.getInstance().getUserData().getUserno());
        String signData = SignUtil.sign(params, privateKey);
        ecardApi.submitPayment(BaseApplication.getInstance().getToken(), publicKey, smsData.getMsgNo(), expireTime, signData);
        ecardApi.setCallback(new ResultCallback() {

            @Override
            public void notifySuccess(ApiResponse rootData) {
                PukeyData pukeyData = (PukeyData) rootData.getData();
                // The key and user values must be committed before checkPayPassword runs, because
                // it reads the private key back from preferences rather than from the field.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(SelectPayTypeActivity.this.getSelf()).edit();
                userIndex = smsData.getUserIndex();
                mwVersion = smsData.getMwVersion();
                nonceStr = smsData.getNonceStr();
                // 保存index等其他信息
                editor.putString(AppSetData.USER_QR, BaseApplication.getInstance().getUserData().getMobile());
                editor.putString(AppSetData.privatekey, Base64Util.encode(privateKey.getEncoded()));
                editor.putLong(AppSetData.keyuserIndex, smsData.getUserIndex());
                editor.putString(AppSetData.keymwVersion, smsData.getMwVersion());
                editor.putString(AppSetData.randSecret, smsData.getNonceStr());
                editor.commit();
                Log.e("123", "用户索引-------" + userIndex);
                Log.e("123", "公钥Base64数据-------" + publicKey);
                try {
                    // Parsing a key this method has just encoded should not throw here; if it
                    // does, the exception is only printed and the flow stops.
                    checkPayPassword();
                } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            // Shows the server's message when a response exists, otherwise a generic network-error
            // toast.
            @Override
            public void notifyFailure(ApiResponse rootData) {
                if (rootData != null)
                    ToastUtils.showLong(SelectPayTypeActivity.this, rootData.getMsg());
                else
                    ToastUtils.showLong(SelectPayTypeActivity.this, "网络异常");
            }
        });
    }

}
