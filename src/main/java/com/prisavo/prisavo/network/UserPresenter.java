/*
 * Issues user-facing requests through ApiClient and turns each ApiResponse into a success or
 * failure callback on the ResponseHandler base. Every method subscribes one service call with an
 * anonymous ResponseSubscriber whose onNext casts the emission to ApiResponse and forwards it to
 * onSuccess. onSuccess treats state 200 as success and calls notifySuccess; any other state calls
 * notifyFailure with either the response or null, depending on the method. Every onFinish runs the
 * superclass handler first and then reports a null failure. Unlike CardPresenter, results are
 * judged here rather than passed to dispatchResult.
 */
package com.prisavo.prisavo.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ResponseHandler;
import com.prisavo.prisavo.base.ResponseSubscriber;

/**
 * 用户交互层
 */
public class UserPresenter extends ResponseHandler<ApiResponse> {

    //定义进度框
    private ProgressDialog progressDialog;

    /**
     * Builds a non-cancelable dialog with the load string; loadProfile and loadSettings dismiss it
     * in onFinish.
     */
    public UserPresenter(Context context) {
        super(context);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(context.getString(R.string.load));
        progressDialog.setCancelable(false);
    }
     //加载用户名
    public void loadProfile() {
        ApiClient.subscribe(ApiClient.getService().getBBSBroad(), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                // The cast assumes every emission is an ApiResponse; any other type would throw
                // ClassCastException.
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                // Success needs both state 200 and non-null data; state 200 with null data goes to
                // notifyFailure with the response attached.
                if (data.getState() == 200&&data.getData()!=null) {
                    notifySuccess(data);
                } else {
                    notifyFailure(data);
                }

            }

            @Override
            public void onFinish() {
                // In each method of this class, super.onFinish runs before the null failure
                // report.
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 载入用户资料
     */
    public void loadSettings() {
        ApiClient.subscribe(ApiClient.getService().getBBSAffiche(), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                // Same rule as loadProfile: state 200 alone is not enough, data must also be
                // non-null.
                if (data.getState() == 200&&data.getData()!=null) {
                    notifySuccess(data);
                } else {
                    notifyFailure(data);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Requests detail for one group order id; the id is forwarded to goodsDetailsApp without
     * validation.
     */
    public void loadDetail(String groupOrderId) {
        ApiClient.subscribe(ApiClient.getService().goodsDetailsApp(groupOrderId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                // Only the state is checked, so state 200 with null data still reaches
                // notifySuccess; failures carry null, dropping the response.
                if (data.getState() == 200) {
                    notifySuccess(data);
                } else {
                    notifyFailure(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * 获取订单列表
     */
    public void loadOrders(String parms) {
        // parms goes to cardGoodsTypeApp unchanged; failure is reported with null, as in
        // loadDetail.
        ApiClient.subscribe(ApiClient.getService().cardGoodsTypeApp(parms), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                if (data.getState() == 200) {
                    notifySuccess(data);
                } else {
                    notifyFailure(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * 获取个人分页
     */
    public void loadPage(String params, String order, int type, int pageNumber) {
        // The four arguments are forwarded in order; pageNumber has no bound check, so 0 or
        // negative values go to the service unchanged.
        ApiClient.subscribe(ApiClient.getService().cardGoodsListApp(params, order, type, pageNumber),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse data) {
                        if (data.getState() == 200) {
                            notifySuccess(data);
                        } else {
                            notifyFailure(null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        notifyFailure(null);
                    }
                });
    }

    /**
     * 获取个人优惠
     */
    public void loadRecord(String params) {
        // Same state-only check as loadDetail; non-200 responses are reported as a null failure.
        ApiClient.subscribe(ApiClient.getService().treeDataApp(params), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                if (data.getState() == 200) {
                    notifySuccess(data);
                } else {
                    notifyFailure(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * 获取摘要
     */
    public void loadSummary(String params) {
        // Unlike loadRecord, a non-200 response is passed to notifyFailure itself, so the handler
        // can read its fields.
        ApiClient.subscribe(ApiClient.getService().getDefAddr(params), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                if (data.getState() == 200) {
                    notifySuccess(data);
                } else {
                    notifyFailure(data);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * 提交表单
     */
    public void submitForm(String token, String timestamp, String sign, String applyName,
                           String applyTel, String applyId, int applyAreaId, String applyAddress,
                           String cardNo, String licenseNo, String applyType) {
        // All eleven form values are forwarded to placeOrder in declaration order; applyAreaId is
        // the only numeric one.
        ApiClient.subscribe(ApiClient.getService().placeOrder(token, timestamp, sign, applyName, applyTel, applyId,
                applyAreaId, applyAddress, cardNo, licenseNo, applyType), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                if (data.getState() == 200) {
                    notifySuccess(data);
                } else {
                    // A rejected submission hands the response to notifyFailure, so the handler
                    // receives the body rather than null.
                    notifyFailure(data);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * 加载一段历史
     */
    public void loadHistory() {
        // Takes no arguments; checks state only and reports null on failure.
        ApiClient.subscribe(ApiClient.getService().getPrefectureGoods(), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                if (data.getState() == 200) {
                    notifySuccess(data);
                } else {
                    notifyFailure(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * 加载信息
     */
    public void loadInfo(String params) {
        ApiClient.subscribe(ApiClient.getService().balance(params), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                if (data.getState() == 200) {//200状态成功
                    notifySuccess(data);
                } else if(data!=null&&!TextUtils.isEmpty(data.getMsg())){
                    notifyFailure(data);
                }else {
                    notifyFailure(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * 获取所有优惠券
     */
    public void loadCoupons() {
        // Same shape as loadHistory: no arguments, state 200 only, null on failure.
        ApiClient.subscribe(ApiClient.getService().getGoodsOnSales(), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                if (data.getState() == 200) {
                    notifySuccess(data);
                } else {
                    notifyFailure(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }
}
