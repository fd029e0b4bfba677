/*
 * Sends server requests through ApiClient and passes each reply to the listener machinery
 * inherited from ResponseHandler. Every public method builds one call with ApiClient.getApi() and
 * hands it to ApiClient.request with an anonymous ResponseSubscriber. That subscriber's onNext
 * casts the value to ApiResponse and routes it into its own onSuccess. Most onSuccess overrides
 * then call dispatchResult, and many onFinish or onCompleted overrides send notifyFailure(null),
 * so listeners may receive both for one request when the subscriber runs both hooks. One
 * ProgressDialog, built in the constructor, is shared by every call: some methods show it and
 * their callbacks dismiss it.
 */
package com.prisavo.prisavo.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ResponseHandler;
import com.prisavo.prisavo.base.ResponseSubscriber;
import com.prisavo.prisavo.helper.AppVersionUtils;

/**
 * 发起各接口请求并分发结果的Presenter，部分请求期间显示进度框
 */
public class CardPresenter2 extends ResponseHandler<ApiResponse> {

    /**
     * Passes the context to the superclass and keeps it in context3. It then builds the single
     * dialog that all requests share, with the R.string.load text and cancelable set to false.
     * Because of that setting, the dialog closes only through dismiss calls in the subscriber
     * callbacks, not through the back key.
     */
    public CardPresenter2(Context context) {
        super(context);
        // context3 is read only in login, where it supplies the context for
        // AppVersionUtils.getVersionName.
        context3 = context;
        // Builds the dialog from the superclass's getContext(), not directly from the parameter.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(context.getString(R.string.load));
        progressDialog.setCancelable(false);
    }

    private Context context3;
    /**
     * Fields are declared after the constructor, but Java runs field initializers right after
     * super(context) and before the rest of the constructor body. So this "= null" runs first, the
     * constructor's assignment wins, and progressDialog is never null once construction ends.
     */
    private ProgressDialog progressDialog = null;


    /**
     * Sets the dialog text, then shows the dialog. The text stays on the shared dialog after
     * dismiss, so a later plain progressDialog.show() from login, bindCard or createOrder shows
     * the last text set here. For example, after fetchList that text is "获取中" rather than the
     * R.string.load string.
     */
    public void showProgress(String str) {
        progressDialog.setMessage(str);
        progressDialog.show();

    }

    public void loadDefault() {

        // Both arguments are fixed "1" literals that callers cannot change. If the subscriber ever
        // gets a value that is not an ApiResponse, the cast in onNext throws ClassCastException.
        ApiClient.request(ApiClient.getApi().getAPPVersion("1","1"), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                // Sends the emitted value into this subscriber's onSuccess override, which is the
                // only route from the network result to dispatchResult.
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                // The base ResponseSubscriber.onFinish runs before listeners get
                // notifyFailure(null). The null argument means no error object reaches them from
                // this hook.
                super.onFinish();
                notifyFailure(null);
            }
        });
    }

    /**
     * Same callback shape as loadDefault: no arguments, no dialog, dispatchResult on success and
     * notifyFailure(null) after super.onFinish.
     */
    public void loadAll() {

        ApiClient.request(ApiClient.getApi().getCityCount(), new ResponseSubscriber(getContext()) {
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

    //登入
    public void login(final String phone, final String pwd) {
        // Shows the dialog before the request starts, so it covers the whole round trip. Since it
        // cannot be cancelled, only the onSuccess or onFinish below closes it.
        progressDialog.show();
        // Along with phone and password, the login call sends the device brand (Build.BRAND), the
        // OS release string (Build.VERSION.RELEASE) and the app's version name read through
        // context3.
        ApiClient.request(ApiClient.getApi().login(phone, pwd, Build.BRAND, Build.VERSION.RELEASE, AppVersionUtils.getVersionName(context3)), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {

                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // dispatchResult runs before dismiss, so listeners handle the response while the
                // dialog is still visible.
                dispatchResult(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Reports notifyFailure(null), then dismisses. If onSuccess already dismissed,
                // this second dismiss on a dialog that is no longer showing has no effect.
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Calls smsLogin(userId, data) behind the dialog. Its onFinish only dismisses and neither
     * calls super.onFinish nor notifyFailure, so listeners hear about this request only through
     * dispatchResult.
     */
    public void fetchByPair(final String userId,
                            String data) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().smsLogin(userId, data),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                        progressDialog.dismiss();
                    }


                    @Override
                    public void onFinish() {
                        // The base onFinish is not called here, and no failure is reported to
                        // listeners.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Calls register(userId, orderId, data), with arguments in the same order. It has the same
     * dialog and callback shape as fetchByPair: results arrive only through dispatchResult.
     */
    public void bindCard(final String userId, final String orderId,
                         final String data) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().register(userId, orderId, data),
                new ResponseSubscriber(getContext()) {

                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                        progressDialog.dismiss();
                    }


                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Calls setpsw(userId, orderId, data) with the dialog shown. The final onFinish dismisses
     * without notifying listeners.
     */
    public void fetchCardStatus(String userId, final String orderId,
                                String data) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().setpsw(userId, orderId, data),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                });
    }

    /**
     * Calls forgetPwd(userId, orderId, data). It shows no dialog, and its onFinish body is empty,
     * so dispatchResult in onSuccess is the only outcome it reports.
     */
    public void fetchCardRecord(String userId, final String orderId,
                                String data) {

        ApiClient.request(
                ApiClient.getApi().forgetPwd(userId, orderId, data),
                new ResponseSubscriber(getContext()) {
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

                    }
                });
    }

    /**
     * Calls propose(userId) with the dialog shown. onSuccess dispatches and then dismisses, and
     * onFinish only dismisses.
     */
    public void fetchCardDetail(final String userId) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().propose(userId),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {

                        dispatchResult(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {

                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Calls modify(userId, order). It has the same dialog handling as fetchCardDetail and no
     * failure notice from onFinish.
     */
    public void queryStatus(final String userId,
                            String order) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().modify(userId, order),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {

                        dispatchResult(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Calls getdak(userId) behind the shared dialog. The result goes out only through
     * dispatchResult.
     */
    public void queryAccount(final String userId) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().getdak(userId),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {

                        dispatchResult(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }


    /**
     * Inserts the fixed literal "add" as the second argument of UserAddrAdd, between userId and
     * key. The caller's remaining four values follow in their given order.
     */
    public void addCard(final String userId, final String key,
                        final String device, final String nickname, final String realname) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().UserAddrAdd(userId, "add", key, device, nickname, realname),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                });
    }

    /**
     * In UserAddrModify the fixed literal "modify" sits third, after key, and number is appended
     * last. The positions differ from addCard's, so the two argument lists cannot be swapped.
     */
    public void modifyCard(final String userId, final String key,
                           final String device, final String nickname, final String realname,String number) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().UserAddrModify(userId, key, "modify", device, nickname, realname,number),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                });
    }

    /**
     * Calls deletedak(userId, serial) with the dialog shown. The dialog is closed by whichever of
     * onSuccess and onFinish runs.
     */
    public void activateCard(final String userId, final String serial) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().deletedak(userId, serial),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {

                        dispatchResult(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Calls changeflag(userId, key). Like the other dialog-only methods above, onFinish dismisses
     * but sends no notifyFailure.
     */
    public void unbindCard(final String userId,
                           String key) {
        progressDialog.show();
        ApiClient.request(
                ApiClient.getApi().changeflag(userId, key),
                new ResponseSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResponse) o);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        dispatchResult(response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * onSuccess below has an empty body, so the response to logout(s) is dropped and
     * dispatchResult never runs. The only listener callback from this request is
     * notifyFailure(null) in onFinish, when the subscriber calls it.
     */
    public void loadCardInfo(final String s) {

        ApiClient.request(ApiClient.getApi().logout(s), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {

            }

            @Override
            public void onFinish() {
                // Runs without super.onFinish, unlike loadDefault, so the base class's onFinish
                // behaviour is skipped here.
                notifyFailure(null);
            }
        });
    }

    /**
     * Calls getSMS(s, s1) without a dialog. onFinish skips super.onFinish and reports
     * notifyFailure(null).
     */
    public void checkCard(String s, final String s1) {

        ApiClient.request(ApiClient.getApi().getSMS(s, s1), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });
    }

    /**
     * Calls getUserInfo(s) without a dialog. The result goes to dispatchResult, and onFinish sends
     * notifyFailure(null) without calling super.
     */
    public void fetchProfile(String s) {

        ApiClient.request(ApiClient.getApi().getUserInfo(s), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });
    }

    /**
     * Forwards four strings to firstBinding in the same order. Unlike the dialog methods near the
     * top, its onFinish both sends notifyFailure(null) and dismisses.
     */
    public void createCard(final String s, final String s1, final String s2, final String s3) {

        progressDialog.show();
        ApiClient.request(ApiClient.getApi().firstBinding(s, s1, s2, s3), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {

                dispatchResult(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                notifyFailure(null);
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Passes a, c and n unchanged to simpleBinding, with the same dialog and failure handling as
     * createCard.
     */
    public void payCard(String a, String c, String n) {

        progressDialog.show();
        ApiClient.request(ApiClient.getApi().simpleBinding(a, c, n), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {

                dispatchResult(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                notifyFailure(null);
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Calls myCardList(s) without a dialog. It dispatches on success and sends notifyFailure(null)
     * from onFinish.
     */
    public void fetchBalance(String s) {
        ApiClient.request(ApiClient.getApi().myCardList(s), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });
    }

    /**
     * Calls dczkList(s) with the usual no-dialog callback pair.
     */
    public void fetchNotice(String s) {


        ApiClient.request(ApiClient.getApi().dczkList(s), new ResponseSubscriber(getContext()) {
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

                notifyFailure(null);
            }
        });
    }


    /**
     * Forwards three strings to yktCardList in order and shows no dialog.
     */
    public void updateStatus(String s, String s1, String s2) {

        ApiClient.request(ApiClient.getApi().yktCardList(s, s1, s2), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);

            }
        });

    }

    /**
     * Forwards all nine strings to getIDCardOcrApp in the same order. The dialog is shown with its
     * current text, and onFinish both notifies and dismisses.
     */
    public void submitCardDetails(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8) {
        progressDialog.show();
        ApiClient.request(ApiClient.getApi().getIDCardOcrApp(s, s1, s2, s3, s4, s5, s6, s7, s8), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);

            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                notifyFailure(null);
                progressDialog.dismiss();

            }
        });

    }


    /**
     * Sends s, s1 and s2 to uploadPhoto with the dialog shown. It has the same onSuccess and
     * onFinish shape as submitCardDetails.
     */
    public void transferFunds(String s, String s1, String s2) {

        progressDialog.show();
        ApiClient.request(ApiClient.getApi().uploadPhoto(s, s1, s2), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);

            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                notifyFailure(null);
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Calls getTypeOfArticle() with no arguments. onFinish calls super first, then sends
     * notifyFailure(null).
     */
    public void loadBanner() {

        ApiClient.request(ApiClient.getApi().getTypeOfArticle(), new ResponseSubscriber(getContext()) {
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
     * Forwards three strings in order to getContentOfTheArticle, with no dialog.
     */
    public void fetchRecord(String s, String s1, String s2) {

        ApiClient.request(ApiClient.getApi().getContentOfTheArticle(s, s1, s2), new ResponseSubscriber(getContext()) {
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
     * Forwards s, s1 and s2 to cardModify in order. Callbacks match loadBanner.
     */
    public void fetchHistory(String s, String s1, String s2) {

        ApiClient.request(ApiClient.getApi().cardModify(s, s1, s2), new ResponseSubscriber(getContext()) {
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
     * page and size are passed to getTradeList as ints, unchanged. showProgress changes the shared
     * dialog text to "获取中" for this call and every later plain show().
     */
    public void fetchList(String s, int page, int size) {

        showProgress("获取中");
        ApiClient.request(ApiClient.getApi().getTradeList(s, page, size), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Dismisses before dispatchResult, so listeners run with the dialog already
                // closed. This is the reverse of login's order.
                progressDialog.dismiss();
                dispatchResult(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });
    }

    /**
     * Calls getbbsQuestion() with no dialog and the loadBanner callback shape.
     */
    public void loadConfig() {

        ApiClient.request(ApiClient.getApi().getbbsQuestion(), new ResponseSubscriber(getContext()) {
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
     * Calls getCommomProblem() and follows the same pattern as loadConfig.
     */
    public void loadNews() {

        ApiClient.request(ApiClient.getApi().getCommomProblem(), new ResponseSubscriber(getContext()) {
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
     * Never shows the dialog, yet onFinish dismisses it. Because the dialog is shared, that
     * dismiss closes any dialog another pending call still has open.
     */
    public void fetchVersion(String s) {

        ApiClient.request(ApiClient.getApi().getgkx_question(s), new ResponseSubscriber(getContext()) {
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
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Calls getdt() with no arguments and no dialog. The result goes to dispatchResult, followed
     * by notifyFailure(null) after super.onFinish.
     */
    public void loadHome() {
        ApiClient.request(ApiClient.getApi().getdt(), new ResponseSubscriber(getContext()) {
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
     * Reorders the arguments: applyWrite receives (s, s2, s3, s1). For example,
     * refundCard("a","b","c","d") sends applyWrite("a","c","d","b"). Callers must pass values in
     * this method's order, not the API's.
     */
    public void refundCard(String s, String s1, String s2, String s3) {
        ApiClient.request(ApiClient.getApi().applyWrite(s, s2, s3, s1), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });
    }

    /**
     * Uses the same reordering as refundCard, sending affirmWrite(s, s2, s3, s1), so the second
     * parameter moves to last place.
     */
    public void cancelCard(String s, String s1, String s2, String s3) {

        ApiClient.request(ApiClient.getApi().affirmWrite(s, s2, s3, s1), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });

    }

    /**
     * Uses the same reordering again for repairCard. For example, resetCard("a","b","c","d") sends
     * repairCard("a","c","d","b").
     */
    public void resetCard(String s, String s1, String s2, String s3) {

        ApiClient.request(ApiClient.getApi().repairCard(s, s2, s3, s1), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });

    }

    /**
     * Sets the dialog text to "提交中" and sends all five strings in order to walletUploadPublicKey.
     * Both callbacks dismiss before notifying listeners.
     */
    public void submitPayment(String s, String s1, String s2, String s3, String s4) {

        showProgress("提交中");
        ApiClient.request(ApiClient.getApi().walletUploadPublicKey(s, s1, s2, s3,s4), new ResponseSubscriber(getContext()) {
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
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });

    }

    /**
     * Calls getErWeiMaSMS(s, s1) with no dialog. onFinish skips super and sends
     * notifyFailure(null).
     */
    public void queryCards(String s, String s1) {
        ApiClient.request(ApiClient.getApi().getErWeiMaSMS(s, s1), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });
    }

    /**
     * a and f are long values passed through unchanged. The argument order s, c, a, p, f, m
     * matches the parameter order.
     */
    public void createTransfer(String s, String c, long a, String p, long f, String m) {
        ApiClient.request(ApiClient.getApi().getQrCoreoOnLineDivisor(s, c, a, p,f,m), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });
    }

    /**
     * Sends the same six values in the same order as createTransfer, but to
     * getQrCoreoOnLineDivisorKey.
     */
    public void updateTransfer(String s, String c, long a, String p, long f, String m) {

        ApiClient.request(ApiClient.getApi().getQrCoreoOnLineDivisorKey(s, c, a, p,f,m), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });

    }

    /**
     * Calls getDate() with no arguments and reports through dispatchResult and
     * notifyFailure(null).
     */
    public void loadAgreement() {

        ApiClient.request(ApiClient.getApi().getDate(), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });
    }

    /**
     * showDialog only decides whether the dialog is shown, with its text then set to "获取中". Both
     * callbacks dismiss regardless. So with showDialog false, they close any dialog another call
     * left open.
     */
    public void fetchCardInfo(final String s, boolean showDialog) {

        if (showDialog){
            showProgress("获取中");
        }
        ApiClient.request(ApiClient.getApi().getcarlist(s), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });
    }

    /**
     * Sends cardNo, s and s1 to setAutoPay with the "提交中" text. The dialog is closed before
     * listeners are notified.
     */
    public void submitApplication(final String cardNo, String s, String s1) {

        showProgress("提交中");
        ApiClient.request(ApiClient.getApi().setAutoPay(cardNo, s, s1), new ResponseSubscriber(getContext()) {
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
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });

    }

    /**
     * Forwards twelve strings to userCarBind in exactly the order received. It shows no dialog and
     * sends notifyFailure(null) from onFinish.
     */
    public void submitFullForm(String token, String a, String no, String channel, String n, String p, String i, String cp, String ip, String e, String em, String addr) {


        ApiClient.request(ApiClient.getApi().userCarBind(token, a, no, channel, n, p, i, cp, ip, e, em, addr), new ResponseSubscriber(getContext()) {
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
                notifyFailure(null);
            }
        });

    }

    /**
     * Sends the same twelve values in the same order to userCarBindEnterprise. A plain show()
     * displays whatever text showProgress last set.
     */
    public void updateFullForm(String token, String a, String no, String channel, String n, String p, String i, String cp, String ip, String e, String em, String addr) {


        progressDialog.show();

        ApiClient.request(ApiClient.getApi().userCarBindEnterprise(token, a, no, channel, n, p, i,cp,ip, e, em, addr), new ResponseSubscriber(getContext()) {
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
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });

    }

    /**
     * Sets the dialog text to "解绑中" and calls carUnBind(token, s). Both hooks dismiss first, then
     * notify.
     */
    public void unbindDevice(String token, String s) {
        showProgress("解绑中");
        ApiClient.request(ApiClient.getApi().carUnBind(token, s), new ResponseSubscriber(getContext()) {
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
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });

    }

    /**
     * Skips dispatchResult and checks the reply itself: getState() equal to 200 goes to
     * notifySuccess(response), and any other state goes to notifyFailure(null). For example, a
     * state of 500 reaches listeners as a failure without the response object.
     */
    public void loadUserInfo() {

        ApiClient.request(ApiClient.getApi().highwayRange(), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (response.getState() == 200) {
                    notifySuccess(response);
                } else {
                    notifyFailure(null);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Still runs after a 200 reply whenever the subscriber calls onFinish, so
                // listeners may see notifySuccess followed by notifyFailure(null).
                notifyFailure(null);
            }
        });

    }

    /**
     * Applies the same exact-200 check as loadUserInfo to getGkxCommonQuestion(). A successful
     * reply goes to notifySuccess, and every other state goes to notifyFailure(null).
     */
    public void loadSettings() {

        ApiClient.request(ApiClient.getApi().getGkxCommonQuestion(), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (response.getState() == 200) {

                    notifySuccess(response);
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

    public void loadQuota() {
        // Always passes the fixed literal "all" to queryActivity. The onFinish below skips
        // super.onFinish.
        ApiClient.request(ApiClient.getApi().queryActivity("all"), new ResponseSubscriber(getContext()) {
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

                notifyFailure(null);
            }
        });
    }


    /**
     * Forwards s, type and action unchanged. notifyFailure(null) is sent from onCompleted, after
     * super.onCompleted, and onFinish is not overridden.
     */
    public void queryLog(String s, String type, String action) {
        ApiClient.request(ApiClient.getApi().getAppThruwayMsgAll(s, type, action), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {

                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                notifyFailure(null);
            }
        });

    }

    /**
     * Passes client_id and secret in order to updateMsgStatus. Like queryLog, it reports through
     * onCompleted and shows no dialog.
     */
    public void fetchToken(String client_id, String secret) {

        ApiClient.request(ApiClient.getApi().updateMsgStatus(client_id, secret), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                notifyFailure(null);
            }
        });
    }


    /**
     * The argument order differs from the parameters: walletCheck gets sourceId third and a fixed
     * "json" last. For example, createOrder("t","o",100,"p","m","s") sends
     * walletCheck("t","o","s",100,"p","m","json").
     */
    public void createOrder(String token, String ordemNo, long amount, String payee, String memo, String sourceId) {

        progressDialog.show();
        ApiClient.request(ApiClient.getApi().walletCheck(token, ordemNo, sourceId, amount, payee, memo, "json"),new ResponseSubscriber(getContext()) {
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
                // This method uses onFinish, while createOrderExt also uses onCompleted. The dialog
                // is dismissed from whichever hook the subscriber invokes.
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });
    }
    /**
     * sourceId is already third here, so it passes through in place. The fixed "json" is inserted
     * between memo and redirectUrl.
     */
    public void createOrderExt(String token, String orderno, String sourceId, long amount, String payee, String memo, String redirectUrl) {


        progressDialog.show();

        ApiClient.request(ApiClient.getApi().walletApplyManage(token, orderno, sourceId, amount, payee, memo, "json", redirectUrl), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                progressDialog.dismiss();
                dispatchResult(response);
            }

            // The dialog shown above is dismissed in onCompleted, and in onFinish when the stream
            // ends with an error instead.
            @Override
            public void onCompleted() {
                // super.onCompleted runs before dismiss and notifyFailure(null). Only this hook
                // notifies listeners; the onFinish below just closes the dialog.
                super.onCompleted();
                progressDialog.dismiss();
                notifyFailure(null);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows no dialog. It inserts "json" between memo and redirect_url and sends the remaining
     * eleven caller values in order. Failure is reported from onCompleted.
     */
    public void createOrderFull(String token, String sourceId, String orderNo, long amount, String payee, String memo, String redirect_url, String number, String realname, String cardno, String cardtype) {

        ApiClient.request(ApiClient.getApi().walletManage(token, sourceId, orderNo, amount, payee, memo, "json", redirect_url, number, realname, cardno, cardtype), new ResponseSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResponse) o);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                dispatchResult(response);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                notifyFailure(null);
            }
        });
    }
    /**
     * Calls setNoPasswdPay(token, no, code) behind the dialog. onSuccess dismisses before
     * dispatchResult.
     */
    public void verifyCard(final String token, final String no, final String code) {
        progressDialog.show();
        ApiClient.request(ApiClient.getApi().setNoPasswdPay(token, no, code), new ResponseSubscriber(getContext()) {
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
                // super.onFinish runs before the dialog closes and before listeners get
                // notifyFailure(null).
                super.onFinish();
                progressDialog.dismiss();
                notifyFailure(null);
            }
        });
    }
}
