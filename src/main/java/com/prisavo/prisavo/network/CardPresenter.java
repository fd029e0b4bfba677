/*
 * Fetches card status, card lists, recharge and consume records and branches through ApiClient,
 * handing each ApiResponse to the ResponseHandler base via dispatchResult without judging it. Each
 * load subscribes one service call with an anonymous ResponseSubscriber that casts onNext
 * emissions to ApiResponse. Three list loads also register their subscriber on the EventBus under
 * a fixed key before subscribing, so the cancel methods can drop them by key or all at once.
 */
package com.prisavo.prisavo.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.api.EventBus;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ResponseHandler;
import com.prisavo.prisavo.base.ResponseSubscriber;

/**
 * 卡片业务访问
 */
public class CardPresenter extends ResponseHandler<ApiResponse> {

    /**
     * Created once in the constructor and reused; only loadCards shows and dismisses it.
     */
    private ProgressDialog progressDialog;

    public CardPresenter(Context context) {
        super(context);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(context.getString(R.string.load));
        progressDialog.setCancelable(false);
        progressDialog.setCancelable(false);//按返回键，progressDialog不消失
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * 获取卡片的实时状态
     */
    public void loadStatus(String timestamp, String sign) {
        // Here onFinish is empty, so unlike the other loads no null failure is reported.
        ApiClient.subscribe(ApiClient.getService().getServSup(timestamp, sign), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                // Any emission that is not an ApiResponse throws ClassCastException; every
                // subscriber in this class casts the same way.
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                dispatchResult(data);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取客户的卡信息
     */
    public void loadCards(String token, String timestamp, String sign) {
        // Shown before subscribing and dismissed in both onSuccess and onFinish.
        progressDialog.show();
        ApiClient.subscribe(ApiClient.getService().rechargeCreate(token, timestamp, sign), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                dispatchResult(data);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Reports failure with a null body and skips super.onFinish, unlike the three list
                // loads.
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 获取客户的卡充值信息
     */
    public void loadRecharges(String token, String timestamp, String sign, String kh, String startDate, String endDate) {
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                dispatchResult(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        };
        // Registered under this key before subscribing, so cancelRecharges can remove it by the
        // same string.
        EventBus.getInstance().register("onGetCardRechargeList", subscriber);//用于注册一个Subscriber
        // A fixed "cz" is always the last argument; loadConsumes sends "xf" in that position.
        ApiClient.subscribe(ApiClient.getService().queryRecharge(token, timestamp, sign, kh, startDate, endDate, "cz"), subscriber);
    }

    /**
     * 获取客户的卡消费信息
     */
    public void loadConsumes(String token, String timestamp, String sign, String kh, String startDate, String endDate) {
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                dispatchResult(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        };
        // Same register-then-subscribe order as loadRecharges, keyed for cancelConsumes.
        EventBus.getInstance().register("onGetCardConsumeList", subscriber);
        ApiClient.subscribe(ApiClient.getService().queryExpense(token, timestamp, sign, kh, startDate, endDate, "xf"), subscriber);
    }

    /**
     * 获取所有门店信息
     */
    public void loadBranches(int page, int pageSize) {
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                dispatchResult(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        };
        // No single cancel method here unregisters this key; in this class only cancelAll drops
        // it.
        EventBus.getInstance().register("onGetBranchList", subscriber);
        // page and pageSize are passed to getData as they are, without range checks.
        ApiClient.subscribe(ApiClient.getService().getData(page, pageSize), subscriber);
    }

    public void cancelRecharges() {//取消注册Subscriber
        EventBus.getInstance().unregister("onGetCardRechargeList");
    }

    public void cancelConsumes() {
        EventBus.getInstance().unregister("onGetCardConsumeList");
    }

    /**
     * unregisterAll is not limited to this presenter's keys, so other registrations on the
     * EventBus may be removed too.
     */
    public void cancelAll() {
        EventBus.getInstance().unregisterAll();
    }
}
