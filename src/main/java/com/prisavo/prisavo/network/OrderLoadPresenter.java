/*
 * Sends order service calls through ApiClient.getService() and ApiClient.subscribe, one public
 * method per call, each with its own anonymous ResponseSubscriber. Every subscriber casts each
 * emitted item to ApiResponse in onNext and routes it through onSuccess. In most methods onSuccess
 * hands the response to dispatchResult; loadOrder checks the state and data itself and then calls
 * notifySuccess or notifyFailure. One ProgressDialog, built in the constructor, is shared by all
 * methods. Five methods show it before subscribing, and every subscriber except the one in
 * loadOrderRange dismisses it in onFinish, after calling super.onFinish and notifyFailure(null).
 */
package com.prisavo.prisavo.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ResponseHandler;
import com.prisavo.prisavo.base.ResponseSubscriber;

public class OrderLoadPresenter extends ResponseHandler<ApiResponse> {
    /**
     * One dialog serves every request made through this instance, so a call that shows it and
     * another call that dismisses it act on the same window; overlapping requests share a single
     * indicator.
     */
    private ProgressDialog progressDialog;

    public OrderLoadPresenter(Context context) {
        super(context);
        // Built from getContext() rather than the constructor argument. Made non-cancelable so the
        // back key cannot close it while a request that showed it is still running.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(context.getString(R.string.load));
        progressDialog.setCancelable(false);
    }

    public void loadOrder(String orderId) {
        // Shows no dialog, yet its onFinish still dismisses the shared one, hiding it if another
        // call on this instance had shown it.
        ApiClient.subscribe(ApiClient.getService().getgkx_bbs_broad(orderId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                // The cast assumes the service emits ApiResponse objects; any other item type
                // would throw ClassCastException here.
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // only a 200 response carrying data counts as success
                if (response.getState() == 200 && response.getData() != null) {
                    // Example: state 200 with a non-null data field reaches notifySuccess. State
                    // 200 with null data, or state 500 with data, goes to notifyFailure and
                    // carries that response.
                    notifySuccess(response);
                } else {
                    notifyFailure(response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Failure listeners receive null here, unlike the response-carrying failure from
                // onSuccess, so any code that handles failures must accept a null argument.
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });
    }

    public void loadOrderList(String orderId) {
        // Same flow as loadOrder but without its state and data check: every emitted response goes
        // to dispatchResult as it is.
        ApiClient.subscribe(ApiClient.getService().getgkx_detail_question(orderId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });
    }

    public void loadOrderDetail(String orderId) {
        // Same unfiltered flow as loadOrderList, with orderId as the only argument to the service
        // call.
        ApiClient.subscribe(ApiClient.getService().getPersonList(orderId), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });
    }

    public void loadOrderStatus(String orderId, String sort) {
        // Shown before the subscription starts, so the dialog is on screen before any callback can
        // run and dismiss it.
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Dismissed before dispatching, so the dialog is already hidden when result
                // handlers run.
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                // When onSuccess has already run, this second dismiss finds the dialog hidden, and
                // Android's Dialog.dismiss returns without effect.
                progressDialog.dismiss();
            }
        };
        // orderId and sort are forwarded in that order; the service method takes them
        // positionally.
        ApiClient.subscribe(ApiClient.getService().deletePerson(orderId, sort), subscriber);
    }

    public void loadOrderPayment(String orderId, String paymentDate, String paymentItem, String price) {
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        };
        // The four strings go to the service call in the order received, so callers must keep that
        // order.
        ApiClient.subscribe(ApiClient.getService().addPerson(orderId, paymentDate, paymentItem, price), subscriber);
    }

    public void loadOrderShipping(String orderId, String paymentDate, String paymentItem, String price, String receipt) {
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        };
        // Same as loadOrderPayment with a fifth string, receipt, added last.
        ApiClient.subscribe(ApiClient.getService().editPerson(orderId, paymentDate, paymentItem, price, receipt), subscriber);
    }

    public void loadAllOrders(String orderId, String status){
        // Shows no dialog; the dismiss calls in this subscriber only hide one left showing by
        // another call on this instance.
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        };
        ApiClient.subscribe(ApiClient.getService().getGkx_rmcs(), subscriber);
    }


    public void loadOrderPage(String orderStatus){
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        };
        // The service call gets orderStatus followed by the fixed integers 0 and 200.
        ApiClient.subscribe(ApiClient.getService().getDepartCity(orderStatus,0,200),subscriber);
    }

    
    public void loadOrderByIndex(String orderStatus,int from){
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        };
        // Example: loadOrderByIndex("a", 3) calls getReachStations("a", 3, 0, 200); from sits
        // between the status and the fixed values.
        ApiClient.subscribe(ApiClient.getService().getReachStations(orderStatus,from,0,200),subscriber);
    }
    
    public void loadOrderRange(String seperator,int shift,String orientation,int limit){
        // This subscriber never touches the dialog, so a dialog shown by another call stays
        // visible through this request.
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
            }
        };
        // The four arguments are forwarded in order, followed by the fixed integer 200.
        ApiClient.subscribe(ApiClient.getService().searchSchedules(seperator,shift,orientation,limit,200),subscriber);
    }

    
    
    /**
     * Forwards all seventeen arguments to createOrder in the same order. state is the only int, so
     * swapping any two String arguments still compiles and sends wrong values.
     */
    public void saveOrder(String action, String id, String type, String resource, String method, String field, String count, String extra, int state, String status, String operation, String entity, String delegate, String recommend, String confidence, String replication, String locale){
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        };
        ApiClient.subscribe(ApiClient.getService().createOrder(action ,id , type, resource,  method,  field,  count,  extra,  state, status,  operation,  entity,  delegate,  recommend,  confidence,  replication,  locale),subscriber);
    }


    public void loadOrderRecord(String equipment, String traceId, String memo, String rule) {
        // Shows the blocking dialog like the other write-style calls; it stays up until onSuccess
        // or onFinish dismisses it.
        progressDialog.show();
        ResponseSubscriber subscriber = new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                progressDialog.dismiss();
                dispatchResult(apiResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                notifyFailure(null);
                progressDialog.dismiss();
            }
        };
        // equipment, traceId, memo and rule are passed positionally to checkInsurance.
        ApiClient.subscribe(ApiClient.getService().checkInsurance(equipment,traceId,memo,rule),subscriber);
    }

}
