/*
 * Wraps order service calls from ApiClient.getService() in one public method each, subscribing an
 * anonymous ResponseSubscriber through ApiClient.subscribe. Each subscriber casts emitted items to
 * ApiResponse in onNext and forwards them through onSuccess to dispatchResult. Five methods
 * (fetchOrderInfo, fetchOrderStatus, submitOrder, checkOrder and payOrder) show the one
 * ProgressDialog built in the constructor and hide it again on success and on finish; the rest
 * never touch it. In fetchOrderInfo, fetchOrderStatus and submitOrder, onFinish only hides the
 * dialog, while every other subscriber calls super.onFinish and then notifyFailure(null). Only
 * getOrderList also registers its subscriber with SubscriptionManager.
 */
package com.prisavo.prisavo.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.api.SubscriptionManager;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ResponseHandler;
import com.prisavo.prisavo.base.ResponseSubscriber;

public class OrderPresenter extends ResponseHandler<ApiResponse> {
    /**
     * Shared by all calls on this instance; checkOrder and payOrder replace its message text,
     * which then persists until another method sets it back.
     */
    private ProgressDialog progressDialog;

    public OrderPresenter(Context context) {
        super(context);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(context.getString(R.string.load));
        progressDialog.setCancelable(false);
        progressDialog.setCancelable(false);
        // Spinner style gives an indeterminate indicator, since these calls report no progress
        // amount.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(String userId, String orderStatus, String key, int page, int rows) {
        // Shows no dialog, so a list load runs without blocking the screen.
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        };
        // Registered under the fixed key "GetOrderList" before the request is subscribed. It is
        // the only method here that uses SubscriptionManager.
        SubscriptionManager.getInstance().addSubscription("GetOrderList", subscriber);
        ApiClient.subscribe(ApiClient.getService().orderList(userId, orderStatus, key, page, rows), subscriber);
    }


    public void fetchOrderInfo(String orderId, String userId) {
        // Resets the text because checkOrder or payOrder may have left their own message on the
        // shared dialog.
        progressDialog.setMessage(getContext().getString(R.string.load));
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
                // Here the dialog is dismissed after dispatching, so result handlers run while it
                // is still visible; checkOrder and payOrder use the reverse order.
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Unlike most subscribers here, this one skips super.onFinish and
                // notifyFailure(null), so listeners get no null failure from this request.
                progressDialog.dismiss();
            }
        };
        ApiClient.subscribe(ApiClient.getService().orderQrsh(orderId, userId), subscriber);
    }

    public void fetchOrderStatus(String orderId, String userId) {
        progressDialog.setMessage(getContext().getString(R.string.load));
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Same sequence as fetchOrderInfo: dispatch first, then hide the dialog.
                dispatchResult(apiResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Again only hides the dialog; no failure is reported on finish.
                progressDialog.dismiss();
            }
        };
        ApiClient.subscribe(ApiClient.getService().remind_time(orderId, userId), subscriber);
    }

    public void submitOrder(String userId, String orderId, String favorId, String goodsCergy, String deliveryTimes, String orderDeliveryComment, String orderDeliveryAddressType) {
        // The loading text is set again here, since checkOrder and payOrder set their own text on
        // the shared dialog.
        progressDialog.setMessage(getContext().getString(R.string.load));
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Dispatch happens before the dismiss, matching the other two methods that reset
                // the loading text.
                dispatchResult(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Finish hides the dialog without calling super.onFinish or reporting failure.
                progressDialog.dismiss();
            }

        };
        ApiClient.subscribe(ApiClient.getService().orderEvaluate(userId, orderId, favorId, goodsCergy, deliveryTimes, orderDeliveryComment, orderDeliveryAddressType), subscriber);
    }


    public void queryOrders(String userId, String status, String content) {
        // The query methods from here up to checkOrder share one shape: no dialog, unfiltered
        // dispatch, and a null failure report on finish.
        ApiClient.subscribe(ApiClient.getService().getEvaluate(userId, status, content), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Every emitted response goes to dispatchResult without inspecting its state;
                // callers of dispatchResult decide what counts as success.
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Listeners see notifyFailure(null) at the end of every such request, so failure
                // handlers must allow a null response.
                notifyFailure(null);
            }
        });
    }

    public void queryOrderItems(String orderId, String status) {
        ApiClient.subscribe(ApiClient.getService().mallsOrderDetails(orderId, status), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderPayState(String orderId, String userId) {
        ApiClient.subscribe(ApiClient.getService().rechargeDetails(orderId, userId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderDelivery(String orderId, String userId) {
        ApiClient.subscribe(ApiClient.getService().expressinfo(orderId, userId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderComment(String orderId, String userId) {
        ApiClient.subscribe(ApiClient.getService().deleteOrder(orderId, userId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderTrack(String orderId, String operation) {
        ApiClient.subscribe(ApiClient.getService().rechargeDelete(orderId, operation), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderDetail(String orderId, String userId, String status) {
        ApiClient.subscribe(ApiClient.getService().getUrlToken(orderId, userId, status), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderByType(int type, String orderId, String status) {
        // Picks the service call by type. Example: type 5 calls updateOrder(orderId, status), and
        // type 7 calls checkReachStius(orderId, status).
        switch (type) {
            case 2:
                ApiClient.subscribe(ApiClient.getService().rechargeUpdate(orderId, status), new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        notifyFailure(null);
                    }
                });
                // Each case ends with break; without it, type 2 would fall through and also start
                // the type 5 and type 7 requests.
                break;
            case 5:
                ApiClient.subscribe(ApiClient.getService().updateOrder(orderId, status), new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        notifyFailure(null);
                    }
                });
                break;
            case 7:
                ApiClient.subscribe(ApiClient.getService().checkReachStius(orderId, status), new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        notifyFailure(null);
                    }
                });
                // Any other type, for example 3, matches no case, so no request is sent and no
                // listener is called.
                break;
        }
    }

    public void queryOrderRecord(String orderId, String recordType) {
        ApiClient.subscribe(ApiClient.getService().recPayApp(orderId, recordType), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderStatistics(String orderId, String sort) {
        ApiClient.subscribe(ApiClient.getService().toPayApp(orderId, sort), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderTrackById(String orderId, String userId, String operation) {
        ApiClient.subscribe(ApiClient.getService().orderTksq(orderId, userId, operation), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderReview(String orderId, String userId) {
        ApiClient.subscribe(ApiClient.getService().rechargeApplyRefund(orderId, userId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderInvoice(String orderId, String invoiceType) {
        ApiClient.subscribe(ApiClient.getService().getOrderDetails(orderId, invoiceType), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderAddress(String orderId, String invoiceType) {
        ApiClient.subscribe(ApiClient.getService().highwayDetail(orderId, invoiceType), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * Three strings are forwarded in order to the service call; no dialog is shown.
     */
    public void queryOrderPrice(String orderId, String userId, String status) {
        ApiClient.subscribe(ApiClient.getService().carticketPayApp(orderId, userId, status), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    public void queryOrderSettle(String orderId, String userId) {
        ApiClient.subscribe(ApiClient.getService().returnOrder(orderId, userId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * Takes a userId rather than an orderId; the four strings go to returnTickets in the order
     * received.
     */
    public void queryOrderEntries(String userId, String status, String content, String type) {
        ApiClient.subscribe(ApiClient.getService().returnTickets(userId, status, content, type), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        });
    }


    public void checkOrder(String userId, String orderId, String price, String token,
                           String deliveryType, String deliveryComment, String deliveryAddress) {
        // The dialog appears first and its text is then replaced, so the previous message may show
        // briefly. The new text stays on the shared dialog after this call.
        progressDialog.show();
        progressDialog.setMessage("检验订单中");
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Hidden before dispatch, so result handlers run with the dialog already gone.
                progressDialog.dismiss();
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissed before notifyFailure(null), so failure handlers also find the dialog
                // hidden.
                progressDialog.dismiss();
                notifyFailure(null);
            }
        };
        ApiClient.subscribe(ApiClient.getService().walletInitPay(userId, orderId, price, token, deliveryType, deliveryComment, deliveryAddress), subscriber);
    }

    public void payOrder(String orderId, String paymentType, String price, String orderType, String deliveryFee, String feeType, String purchaseDate, String paymentItem) {
        // The text is set before show here, so the dialog opens with the payment message already
        // in place.
        progressDialog.setMessage("正在支付");
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                progressDialog.dismiss();
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                notifyFailure(null);
            }
        };
        // All eight strings go to walletPay in the order received; the subscriber dismisses the
        // dialog in both onSuccess and onFinish.
        ApiClient.subscribe(ApiClient.getService().walletPay(orderId, paymentType, price, orderType, deliveryFee, feeType, purchaseDate, paymentItem), subscriber);
    }

}
