/*
 * Lets a logged-in user swipe through the cards in BaseApplication's shared card list, pick one of
 * six fixed recharge amounts and submit a recharge order. initViews creates the APIs, fetches the
 * card list only if the shared list is empty, fills the six amount tiles from the application's
 * tier amounts, and sets up the pager with the second tile preselected. Tile clicks toggle a
 * single selection stored in selectedIndex and selectedMoney, and page changes update cardIndex
 * and the count and balance texts. onClickOK validates, then requests an order that leads to the
 * payment screen or to a failure dialog or toast.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.order.SelectPayTypeActivity;
import com.prisavo.prisavo.adapter.RechargeCardOutFragmentAdapter2;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.CardOrderEditData;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.throttle.RateLimiter;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.ClipViewPager;
import com.prisavo.prisavo.widget.ScalePageTransformer;

public class RechargeCardOutFragment extends BaseFragment {


    @BindView(R.id.rachargecardout_viewpager_ll)
    protected LinearLayout viewpager_ll_;
    @BindView(R.id.rachargecardout_nocard_ll)
    protected LinearLayout noCardLL_;
    @BindView(R.id.rachargecardout_viewPager)
    protected ClipViewPager viewPager;

    @BindView(R.id.rachargecardout_selCardNum)
    protected TextView num;
    @BindView(R.id.rachargecardout_money)
    protected TextView money;
    @BindView(R.id.rachargecardout_buy1)
    protected LinearLayout buy_ll1;
    @BindView(R.id.rachargecardout_buy1_denomination)
    protected TextView denomination1;
    @BindView(R.id.rachargecardout_buy1_buymoney)
    protected TextView buymoney1;
    @BindView(R.id.rachargecardout_buy2)
    protected LinearLayout buy_ll2;
    @BindView(R.id.rachargecardout_buy2_denomination)
    protected TextView denomination2;
    @BindView(R.id.rachargecardout_buy2_buymoney)
    protected TextView buymoney2;
    @BindView(R.id.rachargecardout_buy3)
    protected LinearLayout buy_ll3;
    @BindView(R.id.rachargecardout_buy3_denomination)
    protected TextView denomination3;
    @BindView(R.id.rachargecardout_buy3_buymoney)
    protected TextView buymoney3;
    @BindView(R.id.rachargecardout_buy4)
    protected LinearLayout buy_ll4;
    @BindView(R.id.rachargecardout_buy4_denomination)
    protected TextView denomination4;
    @BindView(R.id.rachargecardout_buy4_buymoney)
    protected TextView buymoney4;
    @BindView(R.id.rachargecardout_buy5)
    protected LinearLayout buy_ll5;
    @BindView(R.id.rachargecardout_buy5_denomination)
    protected TextView denomination5;
    @BindView(R.id.rachargecardout_buy5_buymoney)
    protected TextView buymoney5;
    @BindView(R.id.rachargecardout_buy6)
    protected LinearLayout buy_ll6;
    @BindView(R.id.rachargecardout_buy6_denomination)
    protected TextView denomination6;
    @BindView(R.id.rachargecardout_buy6_buymoney)
    protected TextView buymoney6;

    /**
     * Parallel arrays built in initBuyButtons: index i holds tile i+1, and setBuySelected and the
     * onClickRechargeN handlers rely on this order.
     */
    private TextView[] denominationViews;
    private TextView[] buymoneyViews;
    private LinearLayout[] buyLayouts;
    /**
     * Used by onClickOK to create recharge orders; cardListApi below fetches the user's cards.
     */
    private CardPresenter rechargeApi;
    private CardPresenter2 cardListApi;
    private RechargeCardOutFragmentAdapter2 adapter;
    /**
     * Position in the shared card list of the page shown in the pager; onClickOK uses it to choose
     * which card to recharge.
     */
    private int cardIndex = 0;
    /**
     * -1 means no tile is selected and 0 to 5 picks a tile; selectedMoney keeps its last value
     * after a deselect, so onClickOK checks this index instead.
     */
    protected int selectedIndex = -1;
    protected double selectedMoney = -1;

    @Override
    public int getLayoutId() {
        return R.layout.rechargecard_fargment;
    }

    @Override
    public void initViews() {
        super.initViews();
        rechargeApi = new CardPresenter(getActivity());
        initCardList();
        initBuyButtons();
    }

    private void initCardList() {
        // The host activity must be a RechargeCardActivity, or this cast throws.
        cardListApi = new CardPresenter2((RechargeCardActivity)getActivity());
        // A non-empty shared list from an earlier screen is reused as is; the server is asked only
        // when the list is empty.
        if (BaseApplication.getInstance().getCardList().isEmpty()){
            loadCardList();
        }
    }

    private void initBuyButtons() {
        buyLayouts = new LinearLayout[]{buy_ll1, buy_ll2, buy_ll3, buy_ll4, buy_ll5, buy_ll6};
        denominationViews = new TextView[]{denomination1, denomination2, denomination3, denomination4, denomination5, denomination6};
        buymoneyViews = new TextView[]{buymoney1, buymoney2, buymoney3, buymoney4, buymoney5, buymoney6};
        for (int i=0; i<buymoneyViews.length; i++){
            // getTierAmounts must hold at least six entries, or get(i) throws; the tile label
            // truncates, so 49.9 shows "49", while the price line keeps two decimals, so 50 shows
            // "售价：50.00元".
            int denomination = (int) BaseApplication.getInstance().getTierAmounts().get(i).doubleValue();
            denominationViews[i].setText(String.valueOf(denomination));
            buymoneyViews[i].setText("售价："+String.format("%.2f", BaseApplication.getInstance().getTierAmounts().get(i))+"元");
        }

        initViewPager();
    }

    private void initViewPager() {
        viewPager.setPageTransformer(true,new ScalePageTransformer());
        adapter = new RechargeCardOutFragmentAdapter2(getContext(),BaseApplication.getInstance().getCardList());
        viewPager.setAdapter(adapter);
        // Keeps up to five pages alive on each side of the current one, for example 3 with three
        // cards; with no cards the limit passed is 0, which ViewPager raises to 1.
        viewPager.setOffscreenPageLimit(Math.min(BaseApplication.getInstance().getCardList().size(), 5));
        // Shows the first card's count and balance; does nothing when the list is empty.
        updateCardInfo(0);
        // Touches on the surrounding layout are forwarded to the pager, so a swipe beside the
        // clipped page area still moves between cards.
        viewpager_ll_.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps cardIndex and the texts matched to the visible page, so OK recharges the
                // card the user sees.
                updateCardInfo(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // selectedIndex starts at -1, so on first setup this selects the second tile instead of
        // toggling it off.
        onClickRecharge2();
    }

    private void updateCardInfo(int index) {
        // With no cards, cardIndex and both texts are left unchanged.
        if (BaseApplication.getInstance().getCardList().isEmpty()){
            return;
        }
        cardIndex = index;
        // Shows the position as a count, for example index 0 of three cards gives "1/3", and the
        // card's charge with two decimals.
        num.setText((index+1)+"/"+BaseApplication.getInstance().getCardList().size());
        money.setText(String.format("%.2f", BaseApplication.getInstance().getCardList().get(index).getCharge()));
    }

    @OnClick(R.id.rechargecard_money_hint)
    public void onClickHint(){
        DialogUtil.showMoneyHintDialog(getActivity());
    }

    /**
     * A click on the selected tile clears the selection; otherwise the old tile turns gray, tile 1
     * turns red and its amount is stored. For example, with tile 3 selected (index 2), this grays
     * index 2 and sets index 0 and the tier 1 amount.
     */
    @OnClick(R.id.rachargecardout_buy1)
    public void onClickRecharge1(){
        if (selectedIndex == 0){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        } else {
            setBuySelected(selectedIndex,false);
            selectedIndex = 0;
            selectedMoney = BaseApplication.getInstance().getTier1Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle as onClickRecharge1, for index 1 and the tier 2 amount.
     */
    @OnClick(R.id.rachargecardout_buy2)
    public void onClickRecharge2(){
        if (selectedIndex == 1){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        } else {
            setBuySelected(selectedIndex,false);
            selectedIndex = 1;
            selectedMoney = BaseApplication.getInstance().getTier2Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle, for index 2 and the tier 3 amount.
     */
    @OnClick(R.id.rachargecardout_buy3)
    public void onClickRecharge3(){
        if (selectedIndex == 2){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        } else {
            setBuySelected(selectedIndex,false);
            selectedIndex = 2;
            selectedMoney = BaseApplication.getInstance().getTier3Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle, for index 3 and the tier 4 amount.
     */
    @OnClick(R.id.rachargecardout_buy4)
    public void onClickRecharge4(){
        if (selectedIndex == 3){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        } else {
            setBuySelected(selectedIndex,false);
            selectedIndex = 3;
            selectedMoney = BaseApplication.getInstance().getTier4Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle, for index 4 and the tier 5 amount.
     */
    @OnClick(R.id.rachargecardout_buy5)
    public void onClickRecharge5(){
        if (selectedIndex == 4){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        } else {
            setBuySelected(selectedIndex,false);
            selectedIndex = 4;
            selectedMoney = BaseApplication.getInstance().getTier5Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle, for index 5 and the tier 6 amount.
     */
    @OnClick(R.id.rachargecardout_buy6)
    public void onClickRecharge6(){
        if (selectedIndex == 5){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        } else {
            setBuySelected(selectedIndex,false);
            selectedIndex = 5;
            selectedMoney = BaseApplication.getInstance().getTier6Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    @OnClick(R.id.rachargecardout_ok)
    public void onClickOK(){
        // Returns when RateLimiter reports a repeated call for this button id, so a quick second
        // tap does not start a second order.
        if (RateLimiter.isRepeatedCall(R.id.rachargecardout_ok)){
            return;
        }
        // The checks run in order: cards bound, amount chosen, then login; each failing check ends
        // the click without a request.
        if (BaseApplication.getInstance().getCardList().isEmpty()) {
            ToastUtils.showLong(activity, "请先绑定桂民卡");
            return;
        }
        if (this.selectedIndex == -1){
            ToastUtils.showLong(activity,"请先选择充值的金额");
            return;
        }
        if (((RechargeCardActivity)getActivity()).checkLogin()) {
            // Spaces are stripped only for the request, so "1234 5678" is sent as "12345678",
            // while the payment intent below gets the number as stored; the amount is sent as
            // String.valueOf, so 50.0 becomes "50.0".
            String card_no = BaseApplication.getInstance().getCardList().get(cardIndex).getCard_no();
            rechargeApi.loadCards(BaseApplication.getInstance().getToken(), card_no.replace(" ",""), String.valueOf(selectedMoney));
            rechargeApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    // The success payload must be a CardOrderEditData; its order number, the
                    // amount and the card go to SelectPayTypeActivity, with type 2 and a fixed
                    // name.
                    CardOrderEditData card = (CardOrderEditData) data.getData();
                    Intent intent = new Intent(getContext(), SelectPayTypeActivity.class);
                    intent.putExtra("orderNo", card.getOrder_no());
                    // selectedMoney is read when the response arrives, not when OK was pressed.
                    intent.putExtra("money", selectedMoney);
                    intent.putExtra("cardNo", BaseApplication.getInstance().getCardList().get(cardIndex).getCard_no());
                    intent.putExtra("type",2);
                    intent.putExtra("name","桂民卡充值");
                    startActivity(intent);
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    // The activity's kick-out handling gets the failure first; if it takes it, no
                    // dialog or toast is shown.
                    if (((RechargeCardActivity)getActivity()).handleKickedOut(data)) {
                        return;
                    }
                    ((RechargeCardActivity) getActivity()).dismissLoading();
                    // A null response is treated as a network problem and only the retry toast is
                    // shown.
                    if (data != null) {
                        // State 700 carries failure data that is parsed as JSON into
                        // CardRepairData; if that yields null, control falls through to the
                        // message toast below.
                        if(data.getState() == 700){
                            Gson gson = new Gson();
                            CardRepairData cardRepairMoneyData = gson.fromJson(data.getFailData(), CardRepairData.class);
                            final Bundle bundle = new Bundle();
                            bundle.putSerializable("data",cardRepairMoneyData);
                            bundle.putString("cardNo",BaseApplication.getInstance().getCardList().get(cardIndex).getCard_no());
                            if (cardRepairMoneyData != null) {
                                // Both buttons dismiss the shared DialogUtil.dialog first; the
                                // first opens NFCRepairActivity with the bundle, and the second
                                // adds type 6 and opens BluetoothWriteActivity.
                                DialogUtil.showCardErrorDialog4(getActivity(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //补卡跳转
                                        DialogUtil.dialog.dismiss();
                                        ((RechargeCardActivity)getActivity()).openActivityWithBundle(NFCRepairActivity.class, bundle);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.dialog.dismiss();
                                        bundle.putInt("type",6);
                                        ((RechargeCardActivity)getActivity()).openActivityWithBundle(BluetoothWriteActivity.class, bundle);
                                    }
                                });
                                // Returning here skips the server message toast while the dialog
                                // is shown.
                                return;
                            }
                        } else if (data.getState() == 701){
                            // State 701 shows a fixed dialog instead of the server message.
                            DialogUtil.showCardErrorDialog3(getActivity());
                            return;
                        }
                        // Reached for any other state, and for state 700 when the parsed data is
                        // null.
                        ToastUtils.showLong(getActivity(), data.getMsg());
                    } else {
                        ToastUtils.showLong(getActivity(), "网络异常，请重试");
                    }
                }
            });
        }
    }
    /**
     * The parameter hides the field of the same name; -1 means nothing to paint, and any other
     * value must be 0 to 5 to index the tile arrays. Selected tiles get the red border and text,
     * others the gray ones.
     */
    private void setBuySelected(int selectedIndex, boolean selected) {
        if (selectedIndex == -1){
            return;
        }
        if (selected) {
            buyLayouts[selectedIndex].setBackgroundResource(R.drawable.bg_square_solid_white_stroke_red);
            denominationViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_red));
            buymoneyViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_red));
        } else {
            buyLayouts[selectedIndex].setBackgroundResource(R.drawable.bg_square_solid_white_stroke_gray);
            denominationViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_gray));
            buymoneyViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_gray));
        }
    }


    /**
     * 加载桂民卡列表
     */
    public void loadCardList() {
        // Without a login nothing is fetched, and the shared list stays empty.
        if (((RechargeCardActivity)getActivity()).checkLogin()) {
            cardListApi.fetchBalance(BaseApplication.getInstance().getToken());
            cardListApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    // The shared list is replaced only when the response has a non-null list; an
                    // empty list clears it, and the payload must be a ListResponse.
                    if (data.getData() != null && ((ListResponse) data.getData()).getList() != null) {
                        BaseApplication.getInstance().getCardList().clear();
                        BaseApplication.getInstance().getCardList().addAll(((ListResponse) data.getData()).getList());
                        // The pager adapter is refreshed first, then the texts are updated for the
                        // page the pager currently shows.
                        adapter.notifyDataSetChanged();
                        updateCardInfo(viewPager.getCurrentItem());
                    }
                }

                // Failures are ignored here, so the shared list and the views keep their previous
                // state.
                @Override
                public void notifyFailure(ApiResponse data) {

                }
            });
        }
    }
}
