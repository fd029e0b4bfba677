/*
 * Lets the user pick a way to top up the wallet by the amount passed in the "money" extra. The
 * WeChat and Alipay buttons go through startPay, which asks OrderPresenter for order data and,
 * when that data is a non-empty string, hands it to the matching payment SDK. The two web-based
 * options instead open WebMainActivity with a URL and close this screen. Alipay runs payV2 on a
 * worker thread and reports back to the main thread through payHandler, while the StatusMessage
 * subscriber is the other route by which a result reaches this screen. On success both routes post
 * returnToPurseTask with a two-second delay, which opens MyPurseActivity and finishes.
 */
package com.prisavo.prisavo.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.PayResult;
import com.prisavo.prisavo.bean.WeiXinData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.model.StatusMessage;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectPursePayTypeActivity extends BaseActivity {
    private static final String TAG = "SelectPursePayTypeActivity";
    /**
     * Amount to pay, read from the "money" extra; stays 0.0 when the intent, its extras or the key
     * are missing, because Bundle.getDouble defaults to 0.0.
     */
    private double money;
    /**
     * Created anew on each WeChat payment in payWithWeixin.
     */
    private IWXAPI wxApi;
    /**
     * Created in initViews, so startPay must not run before initViews has.
     */
    private OrderPresenter payApi;

    @Override
    protected void initViews() {
        super.initViews();
        payApi = new OrderPresenter(this);
        readExtras();
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                money = bundle.getDouble("money");
            }
        }
    }

    @OnClick(R.id.selectpursepaytype_weixin)
    public void onClickWeixin() {
        startPay("weixin");
    }

    @OnClick(R.id.selectpursepaytype_zhifubao)
    public void onClickZhifubao() {
        startPay("zhifubao");
    }

    @OnClick(R.id.selectpursepaytype_beibuwan)
    public void onClickBeiBuWan() {
    }

    @OnClick(R.id.selectpaytype_qianbao)
    public void onClickQianBao() {
    }

    @OnClick(R.id.selectpursepaytype_zhinengyun)
    public void onClickZhiNengYun() {
        Bundle bundle = new Bundle();
        // Fixed external page, with the ZhiNengYun flag passed along for WebMainActivity to read;
        // finish() keeps this screen out of the back stack.
        bundle.putString("url", "http://pay.example/weixin/ykt/yidongpay.html?tdsourcetag=s_pcqq_aiomsg");
        bundle.putBoolean("ZhiNengYun", true);
        openActivityWithBundle(WebMainActivity.class, bundle);
        finish();
    }

    @OnClick(R.id.selectpursepaytype_yinlian)
    public void onClickYinLian() {
        // Relative URL built by string concatenation, so the double prints in Java form: money 50
        // gives "rechargeAmount=50.0"; the token is appended unencoded.
        String url = "web/pay/getUrlToken_apphtml?rechargeAmount=" + money + "&payType=yinlian&token=" + BaseApplication.getInstance().getToken();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        openActivityWithBundle(WebMainActivity.class, bundle);
        finish();
    }

    @OnClick(R.id.buyorder_back)
    protected void onBackClick() {
        finish();
    }

    /**
     * 启动支付
     * @param payType   支付方式
     */
    private void startPay(final String payType) {
        // The loading dialog stays up until a failure branch or returnToPurseTask dismisses it.
        showLoading("正在支付，请稍后...");

        // money + "" uses the same double formatting, e.g. 12.5 becomes "12.5".
        payApi.queryOrderDetail(BaseApplication.getInstance().getToken(), money + "", payType);
        // Each call installs a new callback that captures this payType, so the result is routed to
        // the SDK the user picked.
        payApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // The response data is cast to String, so this request's response must carry a
                // string.
                String payData = (String) response.getData();
                // Null or empty order data ends the attempt here with a failure toast.
                if (TextUtils.isEmpty(payData)) {
                    dismissLoading();
                    Toast.makeText(SelectPursePayTypeActivity.this, "支付失败s", Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtil.logError("111", payData);
                // The dialog is left showing; the payment result path dismisses it.
                handlePayData(payType, payData);
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
            }
        });
    }

    //处理支付订单数据
    private void handlePayData(String payType, String payData) {
        // Any payType other than "weixin" or "zhifubao" falls through and does nothing; the
        // buttons only pass these two.
        if (payType.equals("weixin")) {
            payWithWeixin(payData);
        } else if (payType.equals("zhifubao")) {
            payWithAlipay(payData);
        }
    }

    private void payWithWeixin(String orderJson) {
        // Created with a null app id; the id is given later through registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showLong(this, "未安装微信!");
            return;
        }
        // The order string is parsed as JSON into WeiXinData; the else branch covers a null parse
        // result.
        WeiXinData weiXinData = JSON.parseObject(orderJson, WeiXinData.class);
        if (weiXinData != null) {
            PayReq request = new PayReq();
            request.appId = weiXinData.getAppId();
            request.partnerId = weiXinData.getPartnerid();
            request.prepayId = weiXinData.getPrepayid();
            // Fixed package value that the WeChat SDK expects for app payments, not taken from the
            // server data.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = weiXinData.getNonceStr();
            request.timeStamp = weiXinData.getTimeStamp();
            request.sign = weiXinData.getSign();

            // Registers and sends in that order; sendReq hands over to the WeChat app and returns
            // no payment result to this method.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            wxApi.sendReq(request);
        } else {
            ToastUtils.showShort(this,"cuocuocuco");
        }
    }

    private void payWithAlipay(final String orderJson) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread rather than the
        // main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPursePayTypeActivity.this);
                // The second argument asks the Alipay SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(orderJson, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                // 996 is the what-code that payHandler's switch matches to treat obj as the Alipay
                // result map.
                msg.what = 996;
                msg.obj = result;
                // Hands the result to payHandler so the toasts and navigation run on the main
                // thread.
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Plain Handler created with the activity on the main thread; used only to delay
     * returnToPurseTask.
     */
    Handler handler = new Handler();
    /**
     * Shared by the Alipay success branch and the StatusMessage subscriber; it dismisses the
     * dialog, opens MyPurseActivity and finishes this screen.
     */
    Runnable returnToPurseTask = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            openActivity(MyPurseActivity.class);
            finish();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 996:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String info = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.logError(TAG, info);
                    LogUtil.logError(TAG, resultStatus);

                    // Only the status string "9000" counts as success; any other value, including
                    // null, goes to the failure branch, and TextUtils.equals handles null without
                    // throwing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SelectPursePayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The 2000 ms delay keeps this screen visible for two seconds after the
                        // toast before switching to the wallet.
                        handler.postDelayed(returnToPurseTask, 2000);
                    } else {
                        dismissLoading();
                        Toast.makeText(SelectPursePayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Unknown what-codes only dismiss the loading dialog.
                default:
                    dismissLoading();
                    break;
            }
        }

    };

    /**
     * Delivered from the first onStart until onDestroy, so an event posted while the screen is
     * stopped (covered by the payment screens) is still seen here.
     */
    @Subscribe
    public void handleSomethingElse(StatusMessage statusMessage) {
        // Code 1 starts the same delayed return to the wallet as an Alipay success; any other code
        // only dismisses the dialog.
        if (statusMessage.code == 1) {
            //返回到钱包
            handler.postDelayed(returnToPurseTask, 2000);
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back button, which finishes
        // this screen.
        onBackClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, so registration happens only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the single registration made in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.selectpursepaytype_activity;
    }
}
