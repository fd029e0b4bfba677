/*
 * Handles an NFC card tap for ReadCardActivity. readCard hands the IsoDep tag to CardReader, whose
 * success callback divides the balance by 100 and dispatches on the host activity's readType. Type
 * 1 sends the card to payCard and opens the binding-status screen, while types 3 and 4 send it to
 * updateStatus and open the transaction history or recharge screen with the card number and
 * balance. The processing flag admits one card at a time until a failure clears it, and the
 * fragment must sit inside a ReadCardActivity because every step casts getActivity() to it.
 */
package com.prisavo.prisavo.activity.card;

import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.cardreader.nfc.CardInfo;
import com.cardreader.nfc.CardReader;
import com.cardreader.nfc.listener.ReadCardListener;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.YKTCardData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

/**
 * 识别卡片后的fragment
 */

public class NFCReadCardFragment extends BaseFragment {

    private CardPresenter2 presenter;

    /**
     * Set on the first successful read so repeated NFC reads are ignored. Only the failure
     * paths, a failed login check included, clear it, since success finishes the activity.
     */
    private boolean processing = false;

    /**
     * Balance of the last accepted read after dividing by 100; it is sent to the server and passed
     * on in the bundle.
     */
    private double cardMoney;

    @Override
    public void initViews() {
        super.initViews();
        presenter = new CardPresenter2(getActivity());
    }

    /**
     * Reading runs through the CardReader library, and results arrive in readerCallback.
     */
    public void readCard(IsoDep tag) {
        new CardReader().read(tag, readerCallback);
    }

    ReadCardListener readerCallback = new ReadCardListener<CardInfo>() {
        @Override
        public void onSuccess(CardInfo info) {
            // Card number and balance are written to the log.
            LogUtil.logError(simpleName, info.getCardNo());
            LogUtil.logError(simpleName, info.getBalance());
            if(!processing){
                processing = true;
                // 余额单位为分
                cardMoney = Double.valueOf(info.getBalance())/100.0;
                dispatchCard(info.getCardNo());
            }
        }

        @Override
        public void onError(int t) {
            // A failed read only shows a toast and leaves processing unchanged.
            ToastUtils.showLong(getContext(),"未识别到卡");
        }

    };

    public void dispatchCard(String cardNo) {

        // Types 3 and 4 share one request and differ only in the screen opened afterwards; other
        // types do nothing.
        switch (((ReadCardActivity) getActivity()).readType) {
            case 1:
                bindCard(cardNo);
                break;
            case 3:
                recognizeCard(cardNo);
                break;
            case 4:
                recognizeCard(cardNo);
                break;
            default:
                break;
        }

    }


    private void bindCard(String cardNo) {
        if (!((ReadCardActivity) getActivity()).checkLogin()) {
            processing = false;
            return;
        }
        // cardMoney is sent as text, for example 12.34 as "12.34".
        presenter.payCard(BaseApplication.getInstance().getToken(), cardNo,String.valueOf(cardMoney));
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse detail) {

                ((ReadCardActivity) getActivity()).openActivity(BindingCardStatusActivity.class);
                ((ReadCardActivity) getActivity()).finish();

            }

            @Override
            public void notifyFailure(ApiResponse detail) {

                // When there is no response object, a fixed no-record message is shown instead of
                // the server's message.
                if(detail != null){
                    ToastUtils.showLong(getActivity(), detail.getMsg());

                }
                else{
                    ToastUtils.showLong(getActivity(), "无此卡记录！");
                }
                processing = false;
            }
        });
    }



    private void recognizeCard(String cardNo) {
        if (!((ReadCardActivity) getActivity()).checkLogin()) {
            processing = false;
            return;
        }
        ((ReadCardActivity) getActivity()).showLoading("识别中");

        // A loading dialog covers this request, and both callbacks dismiss it.
        presenter.updateStatus(BaseApplication.getInstance().getToken(), cardNo, String.valueOf(cardMoney));
        presenter.setCallback(new ResultCallback() {

            @Override
            public void notifySuccess(ApiResponse detail) {
                ((ReadCardActivity) getActivity()).dismissLoading();
                // The bundle carries the card number from the response and the balance read from
                // the card, under the "cardNo" and "money" keys that
                // CradTransactionHistoryOneActivity reads.
                YKTCardData cardInfo = (YKTCardData) detail.getData();

                Bundle bundle = new Bundle();
                bundle.putString("cardNo", cardInfo.getCardNo());
                bundle.putDouble("money", cardMoney);

                switch (((ReadCardActivity) getActivity()).readType){
                    case 3:
                        ((ReadCardActivity) getActivity()).openActivityWithBundle(CradTransactionHistoryOneActivity.class, bundle);
                        ((ReadCardActivity) getActivity()).finish();
                        break;
                    case 4:
                        ((ReadCardActivity) getActivity()).openActivityWithBundle(RechargeCardOneActivity.class, bundle);
                        ((ReadCardActivity) getActivity()).finish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void notifyFailure(ApiResponse detail) {
                ((ReadCardActivity) getActivity()).dismissLoading();
                // Cleared so the next tap is processed again.
                processing = false;

                if (detail != null) {
                    ToastUtils.showLong(getActivity(), detail.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "无此卡记录！");
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_nfc;
    }

}
