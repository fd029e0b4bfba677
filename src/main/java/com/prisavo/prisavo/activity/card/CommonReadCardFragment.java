/*
 * Lets the user type a 19-character card number and looks it up on the server through
 * CardPresenter2, with the host's readType choosing the labels, the request and the next screen.
 * Read type 1 calls payCard and, on success, opens BindingCardStatusActivity; every other type
 * calls updateStatus and, for 3 or 4, opens transaction history or recharge with the card number
 * and balance. On success the host is always finished; on failure the server message is shown, or
 * a fallback text when there is no response. The host must be a ReadCardActivity, because each
 * step casts getActivity() to it.
 */
package com.prisavo.prisavo.activity.card;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.YKTCardData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

public class CommonReadCardFragment extends BaseFragment {

    @BindView(R.id.commonreadcard_edit)
    protected EditText editText;
    @BindView(R.id.commonreadcard_hint)
    protected TextView hint;
    @BindView(R.id.commonreadcard_name)
    protected TextView name;

    /**
     * Created in initViews, so readCard must not run before the view setup.
     */
    private CardPresenter2 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.commonreadcard_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = new CardPresenter2(getActivity());
        updateViewByType();
    }

    @OnClick(R.id.commonreadcard_button)
    public void onClickOK() {
        String cardNo = editText.getText().toString();
        // Only emptiness and length are checked: an 18-character entry fails with the second
        // message, while any 19 characters, digits or not, are sent.
        if (cardNo.isEmpty()) {
            editText.setError("请输入卡号");
            return;
        }
        if (cardNo.length() != 19) {
            editText.setError("请输入正确的卡号");
            return;
        }
        readCard(cardNo);
    }

    private void updateViewByType() {
        // Type 1 shows the logged-in user's name; 3 and 4 hide the hint (GONE, giving up its
        // space) and the name (INVISIBLE, keeping its space); any other type leaves the layout as
        // it is.
        int type = ((ReadCardActivity) getActivity()).readType;
        switch (type) {
            case 1:
                name.setText("持卡人：" + BaseApplication.getInstance().getUserData().getUser_name());
                break;
            case 3:
            case 4:
                hint.setVisibility(View.GONE);
                name.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void readCard(String cardNo) {
        int type = ((ReadCardActivity) getActivity()).readType;
        if (type != 1) {//除获取持卡人信息外，其他情况都读取一卡通卡信息
            readYktCard(cardNo);
        } else {
            readCardInfo(cardNo);
        }
    }

    private void readCardInfo(String cardNo) {
        // Nothing is sent and no loading is shown when checkLogin returns false.
        if (!((ReadCardActivity) getActivity()).checkLogin()) {
            return;
        }
        ((ReadCardActivity) getActivity()).showLoading("读取卡信息中");
        presenter.payCard(BaseApplication.getInstance().getToken(), cardNo, null);
        // The callback is set after the payCard call, and the same presenter gets a new callback
        // for each read.
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse body) {
                ((ReadCardActivity) getActivity()).dismissLoading();
                ((ReadCardActivity) getActivity()).openActivity(BindingCardStatusActivity.class);
                ((ReadCardActivity) getActivity()).finish();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ((ReadCardActivity) getActivity()).dismissLoading();
                // A null response means nothing came back, so a fixed message replaces the
                // server's.
                if (response != null) {
                    ToastUtils.showLong(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "无此卡记录！");
                }
            }
        });
    }

    private void readYktCard(String cardNo) {
        if (!((ReadCardActivity) getActivity()).checkLogin()) {
            return;
        }
        ((ReadCardActivity) getActivity()).showLoading("读取卡信息中");
        presenter.updateStatus(BaseApplication.getInstance().getToken(), cardNo, null);
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse body) {
                ((ReadCardActivity) getActivity()).dismissLoading();
                // The response data is cast to YKTCardData, the type the updateStatus request is
                // expected to return.
                YKTCardData data = (YKTCardData) body.getData();
                Bundle bundle = new Bundle();
                bundle.putString("cardNo", data.getCardNo());
                // Double.parseDouble throws if the card balance string is null or not a number.
                bundle.putDouble("money", Double.parseDouble(data.getCardMoney()));
                bundle.putString("type", "comm");
                // Types other than 3 and 4 open no screen, yet the host is still finished.
                switch (((ReadCardActivity) getActivity()).readType) {
                    case 3:
                        ((ReadCardActivity) getActivity()).openActivityWithBundle(CradTransactionHistoryOneActivity.class, bundle);
                        break;
                    case 4:
                        ((ReadCardActivity) getActivity()).openActivityWithBundle(RechargeCardOneActivity.class, bundle);
                        break;
                }
                ((ReadCardActivity) getActivity()).finish();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ((ReadCardActivity) getActivity()).dismissLoading();
                if (response != null) {
                    ToastUtils.showLong(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "无此卡记录！");
                }
            }
        });
    }
}
