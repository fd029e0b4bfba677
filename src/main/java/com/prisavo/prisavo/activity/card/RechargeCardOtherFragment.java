/*
 * Shows the user's cached cards in a swipeable pager next to six recharge tiers, and turns the
 * chosen card and tier into a recharge order. initViews creates both presenters, fetches the card
 * list only when the application-wide cache is empty, fills the tier buttons from the
 * application's tier amounts, then builds the pager over that same shared list and preselects the
 * second tier. Paging updates cardIndex and the position and balance labels, while tier taps
 * toggle selectedIndex and selectedMoney. onClickOK sends the card number and amount to the
 * recharge presenter, then opens the payment screen on success or routes failure states to
 * dialogs. The host activity is always cast to RechargeCardActivity.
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
import com.prisavo.prisavo.bean.CardListData;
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

public class RechargeCardOtherFragment extends BaseFragment{
    @BindView(R.id.rachargecardout_viewPager)
    protected ClipViewPager viewPager;
    /**
     * Container around the pager; its touches are forwarded to the pager in initViewPager.
     */
    @BindView(R.id.rachargecardout_viewpager_ll)
    protected LinearLayout viewpager_ll_;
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

    @BindView(R.id.rachargecardout_money)
    protected TextView money;
    @BindView(R.id.rachargecardout_selCardNum)
    protected TextView num;

    @BindView(R.id.rachargecardout_nocard_ll)
    protected LinearLayout noCardLL_;


    /**
     * Presenter for fetching the card list, used by loadCardList.
     */
    private CardPresenter2 cardListApi;

    /**
     * Presenter for creating a recharge order, used by onClickOK.
     */
    private CardPresenter rechargeApi;

    /**
     * Null until initViewPager runs; loadCardList checks this before refreshing the pager.
     */
    private RechargeCardOutFragmentAdapter2 adapter;

    /**
     * Index into the cached card list for the page currently shown; onClickOK and its callbacks
     * read the card at this index.
     */
    private int  cardIndex = 0;

    /**
     * These three arrays are parallel and indexed 0–5 in tier order, so index i in each refers to
     * the same button as tier i+1.
     */
    private LinearLayout[] buyLayouts;
    private TextView[]  denominationViews;
    private TextView[]  buymoneyViews;

    /**
     * -1 means no tier is selected. selectedMoney is not reset on deselect, so onClickOK checks
     * selectedIndex before trusting it.
     */
    protected int selectedIndex = -1;
    protected double  selectedMoney = -1;

    @Override
    public void initViews() {
        super.initViews();
        // Created before the card list and buttons are set up, because the initial tier
        // preselection and later OK taps depend on it.
        rechargeApi = new CardPresenter(getActivity());
        initCardList();
        initBuyButtons();


    }


    private void initCardList(){
        cardListApi = new CardPresenter2((RechargeCardActivity) getActivity());
        // Fetches only when the shared cache is empty, so a list cached by an earlier screen is
        // reused as is without a network call.
        if (BaseApplication.getInstance().getCachedCardList().isEmpty()) {
            loadCardList();
        }
    }

    //初始化充值按钮
    private void  initBuyButtons(){
        buyLayouts = new LinearLayout[]{

                buy_ll1,buy_ll2,buy_ll3,buy_ll4,buy_ll5,buy_ll6
        };

        denominationViews = new TextView[]{
                denomination1,denomination2,denomination3,denomination4,denomination5,denomination6
        };

        buymoneyViews = new TextView[]{
                buymoney1,buymoney2,buymoney3,buymoney4,buymoney5,buymoney6
        };

        // Loops over six buttons, so getTierAmounts must supply at least six entries in button
        // order.
        for (int i = 0; i < buymoneyViews.length; i++) {
            // The denomination drops the fraction: an amount of 100.0 gives "100", while the price
            // label below shows "100.00".
            int kk = (int)(BaseApplication.getInstance().getTierAmounts().get(i)).doubleValue();
            denominationViews[i].setText(kk+"");
            buymoneyViews[i].setText("售价："+String.format("%.2f",BaseApplication.getInstance().getTierAmounts().get(i))+"元");
        }

        // Runs after the arrays are built because initViewPager ends by calling onClickRecharge2,
        // which highlights through these arrays.
        initViewPager();

    }


    private void  initViewPager(){
        //滑动效果
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // The adapter receives the shared cached list itself, so the in-place clear and addAll in
        // loadCardList plus notifyDataSetChanged refresh the pager.
        adapter = new RechargeCardOutFragmentAdapter2(getContext(),BaseApplication.getInstance().getCachedCardList());
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side alive; with no cards this passes 0, which ViewPager
        // raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(Math.min(BaseApplication.getInstance().getCachedCardList().size(), 5));
        //加载第一张卡信息
        updateCardInfo(0);

        viewpager_ll_.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Swipes on the surrounding container are handed to the pager, so touches outside
                // the clipped pager area still change pages.
                return viewPager.dispatchTouchEvent(motionEvent);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each settled page sets cardIndex and redraws the labels, so the card recharged
                // is always the one on screen.
                updateCardInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Preselects the second tier; because selectedIndex is still -1, this selects rather than
        // toggles off.
        onClickRecharge2();

    }

    /**
     * Takes a zero-based page index and shows it one-based with the balance; for example, position
     * 0 of 3 cards with a charge of 12.5 shows "1/3" and "12.50".
     */
    private void  updateCardInfo(int position){
        // Without this guard, get(position) on an empty list would throw; cardIndex keeps its old
        // value in that case.
        if (BaseApplication.getInstance().getCachedCardList().isEmpty()){
            return;
        }
        cardIndex = position;
        num.setText((position+1)+"/"+BaseApplication.getInstance().getCachedCardList().size());
        money.setText(String.format("%.2f",BaseApplication.getInstance().getCachedCardList().get(position).getCharge()));
    }



    @OnClick(R.id.rachargecardout_money_hint)
    public void onClickHint() {
        //充值金额
        DialogUtil.showMoneyHintDialog(getActivity());
    }

    /**
     * Toggles tier 1. Tapping the selected tier clears it; otherwise the previous tier is grayed
     * (a no-op at -1) and this one is highlighted. For example, with index 1 selected, a tap here
     * grays index 1, reds index 0 and stores getTier1Amount.
     */
    @OnClick(R.id.rachargecardout_buy1)
    public void onClickRecharge1() {
        if (selectedIndex == 0){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        }else {
            //删除上一次选择
            setBuySelected(selectedIndex,false);
            //选中当前按钮
            selectedIndex = 0;
            selectedMoney = BaseApplication.getInstance().getTier1Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle as tier 1, for index 1 and getTier2Amount.
     */
    @OnClick(R.id.rachargecardout_buy2)
    public void onClickRecharge2() {
        if (selectedIndex == 1){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        }else {
            //删除上一次选择
            setBuySelected(selectedIndex,false);
            //选中当前按钮
            selectedIndex = 1;
            selectedMoney = BaseApplication.getInstance().getTier2Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle for index 2 and getTier3Amount.
     */
    @OnClick(R.id.rachargecardout_buy3)
    public void onClickRecharge3() {
        if (selectedIndex == 2){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        }else {
            //删除上一次选择
            setBuySelected(selectedIndex,false);
            //选中当前按钮
            selectedIndex = 2;
            selectedMoney = BaseApplication.getInstance().getTier3Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle for index 3 and getTier4Amount.
     */
    @OnClick(R.id.rachargecardout_buy4)
    public void onClickRecharge4() {
        if (selectedIndex == 3){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        }else {
            //删除上一次选择
            setBuySelected(selectedIndex,false);
            //选中当前按钮
            selectedIndex = 3;
            selectedMoney = BaseApplication.getInstance().getTier4Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle for index 4 and getTier5Amount.
     */
    @OnClick(R.id.rachargecardout_buy5)
    public void onClickRecharge5() {
        if (selectedIndex == 4){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        }else {
            //删除上一次选择
            setBuySelected(selectedIndex,false);
            //选中当前按钮
            selectedIndex = 4;
            selectedMoney = BaseApplication.getInstance().getTier5Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    /**
     * Same toggle for index 5 and getTier6Amount.
     */
    @OnClick(R.id.rachargecardout_buy6)
    public void onClickRecharge6() {
        if (selectedIndex == 5){
            setBuySelected(selectedIndex,false);
            selectedIndex = -1;
        }else {
            //删除上一次选择
            setBuySelected(selectedIndex,false);
            //选中当前按钮
            selectedIndex = 5;
            selectedMoney = BaseApplication.getInstance().getTier6Amount();
            setBuySelected(selectedIndex,true);
        }
    }

    @OnClick(R.id.rachargecardout_ok)
    public  void  onClickOK(){

        // Repeated calls are throttled per button id, so a quick double tap does not create two
        // orders.
        if (RateLimiter.isRepeatedCall(R.id.rachargecardout_ok)){
            return;
        }

        // An empty cache means no card is bound, which leads to the toast at the end instead of a
        // request.
        if (!BaseApplication.getInstance().getCachedCardList().isEmpty()){
            //充值
            if ( selectedIndex == -1){
                ToastUtils.showLong((RechargeCardActivity) getActivity(), "请先选择充值的金额");
                return;
            }
            //充值申请
            if (((RechargeCardActivity) getActivity()).checkLogin()) {
                // The card number has spaces stripped before it is sent and again when passed to
                // the payment screen.
                String cardNo = BaseApplication.getInstance().getCachedCardList().get(cardIndex).getCard_no();
                // The amount goes out as String.valueOf(double), so a tier of 50 is sent as
                // "50.0".
                rechargeApi.loadCards(BaseApplication.getInstance().getToken(), cardNo.replace(" ", ""), String.valueOf(selectedMoney));
                rechargeApi.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse dataSource) {
                        // On success the payload is treated as a CardOrderEditData; its order
                        // number, the amount and the card number are passed on to
                        // SelectPayTypeActivity.
                        CardOrderEditData data = (CardOrderEditData) dataSource.getData();
                        Intent it = new Intent(getContext(), SelectPayTypeActivity.class);
                        it.putExtra("orderNo", data.getOrder_no());
                        it.putExtra("money", selectedMoney);
                        it.putExtra("cardNo", BaseApplication.getInstance().getCachedCardList().get(cardIndex).getCard_no().replace(" ", ""));
                        // Fixed type 2 is passed along with the order to SelectPayTypeActivity.
                        it.putExtra("type", 2);
                        startActivity(it);
                    }

                    @Override
                    public void notifyFailure(ApiResponse dataSource) {
                        // If the host handles a kicked-out session, nothing else is shown.
                        if (((RechargeCardActivity) getActivity()).handleKickedOut(dataSource)) {
                            return;
                        }
                        ((RechargeCardActivity) getActivity()).dismissLoading();
                        if (dataSource != null) {
                            // State 700 carries a CardRepairData payload in failData. The bundle
                            // gets that object and the card number with spaces kept, and the
                            // dialog offers two routes.
                            if (dataSource.getState() == 700) {
                                CardRepairData data = new Gson().fromJson(dataSource.getFailData(), CardRepairData.class);//获取数据
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", data);
                                bundle.putString("cardNo",BaseApplication.getInstance().getCachedCardList().get(cardIndex).getCard_no());
                                if (data != null) {
                                    // The first button opens NFCRepairActivity with the bundle;
                                    // the second adds type 6 and opens BluetoothWriteActivity.
                                    // Both dismiss the shared DialogUtil.dialog first.
                                    DialogUtil.showCardErrorDialog4(getActivity(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DialogUtil.dialog.dismiss();
                                            ((RechargeCardActivity) getActivity()).openActivityWithBundle(NFCRepairActivity.class, bundle);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DialogUtil.dialog.dismiss();
                                            bundle.putInt("type",6);
                                            ((RechargeCardActivity) getActivity()).openActivityWithBundle(BluetoothWriteActivity.class, bundle);
                                        }
                                    });
                                    // Returns so the 701 and message checks below do not also run
                                    // for a handled 700.
                                    return;
                                }

                            } if (dataSource.getState() == 701) {
                                // State 701 shows a fixed error dialog instead of the server
                                // message.
                                DialogUtil.showCardErrorDialog3(getActivity());
                            }  else {
                                ToastUtils.showLong(getActivity(), dataSource.getMsg());
                            }
                        } else {
                            ToastUtils.showLong(getActivity(), "网络异常，请重试");
                        }
                    }
                });
            }
        } else {
            ToastUtils.showLong((RechargeCardActivity) getActivity(), "请先绑定桂民卡");
        }
    }


    /**
     * Restyles one tier button, red when selected and gray otherwise; -1 is accepted as a no-op so
     * callers can pass the previous selection without checking it.
     */
    private void  setBuySelected(int selectedIndex,boolean isSelected){
        if (selectedIndex == -1){
            return;
        }
        if (isSelected){
            buyLayouts[selectedIndex].setBackgroundResource( R.drawable.bg_square_solid_white_stroke_red);
            denominationViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_red));
            buymoneyViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_red));
        }else {
            buyLayouts[selectedIndex].setBackgroundResource( R.drawable.bg_square_solid_white_stroke_gray);
            denominationViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_gray));
            buymoneyViews[selectedIndex].setTextColor(getResources().getColor(R.color.text_gray));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.rechargecard_fargment;
    }


    //获取卡列表
    public void loadCardList() {
        // Without a login, no request is made and the cache stays as it is.
        if (((RechargeCardActivity) getActivity()).checkLogin()) {
            cardListApi.fetchNotice(BaseApplication.getInstance().getToken());
            cardListApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse dataSource) {
                    // A null payload or list leaves the cache and the pager untouched.
                    if (dataSource.getData() != null
                            && ((ListResponse<CardListData>) dataSource.getData()).getList() != null) {
                        // The list is cleared and refilled in place because the adapter holds this
                        // same list object.
                        BaseApplication.getInstance().getCachedCardList().clear();
                        BaseApplication.getInstance().getCachedCardList().addAll(((ListResponse<CardListData>) dataSource.getData()).getList());
                        // If the adapter is still null, there is nothing to refresh; initViewPager
                        // reads the shared list when it builds the adapter.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            // Redraws the labels for the page now shown, since the number of cards
                            // or the balances may have changed.
                            updateCardInfo(viewPager.getCurrentItem());
                        }
                     }
                }

                @Override
                public void notifyFailure(ApiResponse dataSource) {
                    // A null response is treated as a network error; otherwise the server message
                    // is shown.
                    ToastUtils.showLong(getActivity(), dataSource != null ? dataSource.getMsg() : "网络异常，请重试");
                }
            });
        }
    }
}
