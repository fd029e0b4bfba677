/*
 * Lets the user pick one of six recharge tiers for a card and place a recharge order. initViews
 * reads the card number, balance and type from the intent extras and creates the CardPresenter.
 * setupViews then fills the tier buttons from the application's tier amounts, shows the card and
 * preselects the second tier. Tier clicks update selectedIndex and selectedMoney and restyle the
 * buttons through setItemSelected. onClickOK sends the chosen amount to the presenter; success
 * opens SelectPayTypeActivity with the new order, and some failure states lead to repair or error
 * dialogs.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.order.SelectPayTypeActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CardOrderEditData;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.CardImageUtils;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.throttle.RateLimiter;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.widget.ScaleImageView;

/**
 * @description: 充值卡
 */

public class RechargeCardOneActivity extends BaseActivity {

    @BindView(R.id.rechargecard_one_iamge)
    protected ScaleImageView imageView;

    @BindView(R.id.rechargecard_one_money)
    protected TextView moneyTb;

    @BindView(R.id.rechargecard_one_card)
    protected TextView card;

    @BindView(R.id.rechargecard_money_hint)
    protected LinearLayout rechargecard_money_hint;
    @BindView(R.id.rechargecard_money_hint_hint1)
    protected ImageView rechargecard_money_hint_hint1;
    @BindView(R.id.rechargecard_money_hint_hint2)
    protected TextView rechargecard_money_hint_hint2;
    @BindView(R.id.rechargecard_money_hint_hint3)
    protected LinearLayout rechargecard_money_hint_hint3;

    @BindView(R.id.rechargecard_one_buy1)
    protected LinearLayout buy_ll1;
    @BindView(R.id.rechargecard_one_buy2)
    protected LinearLayout buy_ll2;
    @BindView(R.id.rechargecard_one_buy3)
    protected LinearLayout buy_ll3;
    @BindView(R.id.rechargecard_one_buy4)
    protected LinearLayout buy_ll4;
    @BindView(R.id.rechargecard_one_buy5)
    protected LinearLayout buy_ll5;
    @BindView(R.id.rechargecard_one_buy6)
    protected LinearLayout buy_ll6;

    @BindView(R.id.rechargecard_one_buy1_denomination)
    protected TextView denomination1;
    @BindView(R.id.rechargecard_one_buy2_denomination)
    protected TextView denomination2;
    @BindView(R.id.rechargecard_one_buy3_denomination)
    protected TextView denomination3;
    @BindView(R.id.rechargecard_one_buy4_denomination)
    protected TextView denomination4;
    @BindView(R.id.rechargecard_one_buy5_denomination)
    protected TextView denomination5;
    @BindView(R.id.rechargecard_one_buy6_denomination)
    protected TextView denomination6;
    /**
     * These are parallel arrays built in setupViews: entry i of moneyLayouts, denominationViews
     * and moneyViews all belong to tier i, and setItemSelected indexes all three with the same
     * value.
     */
    private TextView[] denominationViews;

    @BindView(R.id.rechargecard_one_buy1_buymoney)
    protected TextView buymoney1;
    @BindView(R.id.rechargecard_one_buy2_buymoney)
    protected TextView buymoney2;
    @BindView(R.id.rechargecard_one_buy3_buymoney)
    protected TextView buymoney3;
    @BindView(R.id.rechargecard_one_buy4_buymoney)
    protected TextView buymoney4;
    @BindView(R.id.rechargecard_one_buy5_buymoney)
    protected TextView buymoney5;
    @BindView(R.id.rechargecard_one_buy6_buymoney)
    protected TextView buymoney6;
    private TextView[] moneyViews;
    private LinearLayout[] moneyLayouts;

    /**
     * -1 means no tier is chosen; otherwise the value is 0 to 5. selectedMoney keeps the last
     * chosen amount even after a deselect, so onClickOK tests selectedIndex, not the amount.
     */
    protected int selectedIndex=-1;
    protected double selectedMoney=-1d;

    private CardPresenter presenter;
    private String cardNo;
    private String moneyText;
    private String type;

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                cardNo = bundle.getString("cardNo");
                // String.format uses the default locale, so a balance of 12.5 may become "12.50"
                // or "12,50"; setupViews turns the comma back into a dot before parsing. A missing
                // "money" extra gives 0.0, shown as "0.00".
                moneyText = String.format("%.2f", bundle.getDouble("money"));//保留2位小数
                // Defaults to an empty string when the key is absent.
                type = bundle.getString("type", "");
            }
        }

        // Created before setupViews; onClickOK later uses it for the order request.
        presenter = new CardPresenter(this);

        setupViews();
    }

    private void setupViews() {
        //综合处理6个充值按钮，后续控制
        moneyLayouts=new LinearLayout[]{buy_ll1,buy_ll2,buy_ll3,buy_ll4,buy_ll5,buy_ll6};
        denominationViews=new TextView[]{denomination1,denomination2,denomination3,denomination4,denomination5,denomination6};
        moneyViews=new TextView[]{buymoney1,buymoney2,buymoney3,buymoney4,buymoney5,buymoney6};

        for (int i=0;i<moneyViews.length;i++){
            // Tier amounts are read by position, so the list must hold at least six entries, or
            // get(i) throws.
            double dd = BaseApplication.getInstance().getTierAmounts().get(i);
            // The denomination shows the amount cut to a whole number, for example 49.9 becomes
            // "49", while the price line keeps two decimals: "售价：49.90元".
            int mv = (int) dd;
            denominationViews[i].setText(String.valueOf(mv));
            moneyViews[i].setText("售价："+String.format("%.2f",BaseApplication.getInstance().getTierAmounts().get(i))+"元");
        }

        //更新卡信息
        card.setText(cardNo);
        moneyTb.setText(moneyText);

        ImageLoaderUtils.loadImage(imageView, CardImageUtils.getCardImage(cardNo));

        //默认选中第二档
        onClickRecharge2();

        // With type "comm" the balance is only a reference: the hint views appear, the label
        // changes, and tapping the hint row opens an explanation dialog. Any other type stores the
        // balance for this card through CardImageUtils.updateCharge, after a comma-formatted
        // "12,50" is turned into "12.50" so that parseDouble accepts it.
        if (type.equals("comm")) {
            rechargecard_money_hint_hint1.setVisibility(View.VISIBLE);
            rechargecard_money_hint_hint2.setText("参考余额：");
            rechargecard_money_hint_hint3.setVisibility(View.VISIBLE);

            rechargecard_money_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //余额提示
                    DialogUtil.showMoneyHintDialog(RechargeCardOneActivity.this);
                }
            });
        } else {
            //更新卡的余额
            CardImageUtils.updateCharge(cardNo, Double.parseDouble(moneyText.replace(',', '.')));
        }
    }

    @OnClick(2131297268)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.rechargecard_one_buy1)
    public void onClickRecharge1() {
        // Tapping the selected tier clears the selection. Tapping another tier first turns the
        // previous one gray, then records index 0 with tier 1's amount and highlights it.
        if(selectedIndex==0){
            setItemSelected(selectedIndex,false);
            selectedIndex=-1;
        }else {
            setItemSelected(selectedIndex,false);
            selectedIndex=0;
            selectedMoney=BaseApplication.getInstance().getTier1Amount();
            setItemSelected(selectedIndex,true);
        }

    }

    /**
     * setupViews calls this at start. With selectedIndex at -1 the else branch runs, the gray
     * restyle of -1 is skipped, and index 1 ends up selected.
     */
    @OnClick(R.id.rechargecard_one_buy2)
    public void onClickRecharge2() {
        if(selectedIndex==1){
            setItemSelected(selectedIndex,false);
            selectedIndex=-1;
        }else {
            setItemSelected(selectedIndex,false);
            selectedIndex=1;
            selectedMoney=BaseApplication.getInstance().getTier2Amount();
            setItemSelected(selectedIndex,true);
        }

    }

    @OnClick(R.id.rechargecard_one_buy3)
    public void onClickRecharge3() {
        if(selectedIndex==2){
            setItemSelected(selectedIndex,false);
            selectedIndex=-1;
        }else {
            setItemSelected(selectedIndex,false);
            selectedIndex=2;
            selectedMoney=BaseApplication.getInstance().getTier3Amount();
            setItemSelected(selectedIndex,true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy4)
    public void onClickRecharge4() {
        if(selectedIndex==3){
            setItemSelected(selectedIndex,false);
            selectedIndex=-1;
        }else {
            setItemSelected(selectedIndex,false);
            selectedIndex=3;
            selectedMoney=BaseApplication.getInstance().getTier4Amount();
            setItemSelected(selectedIndex,true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy5)
    public void onClickRecharge5() {
        if(selectedIndex==4){
            setItemSelected(selectedIndex,false);
            selectedIndex=-1;
        }else {
            setItemSelected(selectedIndex,false);
            selectedIndex=4;
            selectedMoney=BaseApplication.getInstance().getTier5Amount();
            setItemSelected(selectedIndex,true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy6)
    public void onClickRecharge6() {
        // This is the same toggle as the other tiers; 5 is the last valid index into the three
        // view arrays.
        if(selectedIndex==5){
            setItemSelected(selectedIndex,false);
            selectedIndex=-1;
        }else {
            setItemSelected(selectedIndex,false);
            selectedIndex=5;
            selectedMoney=BaseApplication.getInstance().getTier6Amount();
            setItemSelected(selectedIndex,true);
        }
    }

    @OnClick(R.id.rechargecard_one_ok)
    public void onClickOK() {
        // Returns early when RateLimiter reports a repeated call for this view id, so a quick
        // second tap is ignored.
        if (RateLimiter.isRepeatedCall(R.id.rechargecard_one_ok))
            return;

        // Checks the index rather than the amount, because a deselect leaves selectedMoney at its
        // old value.
        if(selectedIndex==-1){
            ToastUtils.showLong(this,"请先选择充值的金额");
            return;
        }else {
            // The order request is sent only when checkLogin returns true.
            if (checkLogin()) {
                // Spaces are removed from the card number, and the amount is sent as Java's double
                // text, so 50.0 is sent as "50.0".
                presenter.loadCards(BaseApplication.getInstance().getToken(), cardNo.replace(" ", ""), String.valueOf(selectedMoney));
                presenter.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse response) {
                        // The success payload is expected to be a CardOrderEditData; any other
                        // type makes this cast throw ClassCastException.
                        CardOrderEditData data = (CardOrderEditData) response.getData();

                        Intent intent = new Intent(RechargeCardOneActivity.this, SelectPayTypeActivity.class);
                        // The payment screen gets the order number, the amount as a double and the
                        // card number without spaces.
                        intent.putExtra("orderNo", data.getOrder_no());
                        intent.putExtra("money",selectedMoney);
                        intent.putExtra("cardNo", cardNo.replace(" ", ""));
                        intent.putExtra("type", 2);//充值订单
                        startActivity(intent);
                    }

                    @Override
                    public void notifyFailure(ApiResponse response){
                        // When handleKickedOut reports the response as handled, nothing more is done
                        // here.
                        if(handleKickedOut(response)){
                            return;
                        }
                        // Any loading indicator is dismissed before a dialog or toast appears.
                        dismissLoading();
                        if(response!=null){
                            // State 700 carries repair data as JSON in failData. When it parses to
                            // a non-null CardRepairData, the user chooses between NFC repair and
                            // Bluetooth write, and both screens get the same bundle. If parsing
                            // gives null, control falls through to the toast with the server
                            // message.
                            if(response.getState()==700){
                                CardRepairData cardRepairData=new Gson().fromJson(response.getFailData(),CardRepairData.class);
                                final Bundle bundle = new Bundle();
                                bundle.putSerializable("data", cardRepairData);
                                bundle.putString("cardNo",cardNo);
                                if(cardRepairData!=null) {
                                    DialogUtil.showCardErrorDialog4(RechargeCardOneActivity.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Each choice closes the shared DialogUtil.dialog
                                            // before opening the next screen.
                                            DialogUtil.dialog.dismiss();
                                            openActivityWithBundle(NFCRepairActivity.class, bundle);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtil.dialog.dismiss();
                                            // Type 6 is added only on the Bluetooth path, just
                                            // before the shared bundle is passed on.
                                            bundle.putInt("type", 6);
                                            openActivityWithBundle(BluetoothWriteActivity.class, bundle);
                                        }
                                    });
                                    return;
                                }
                            }else if(response.getState()==701){
                                // State 701 shows another card error dialog and skips the toast.
                                DialogUtil.showCardErrorDialog3(RechargeCardOneActivity.this);
                                return;
                            }
                            ToastUtils.showLong(getSelf(),response.getMsg());
                        }else {
                            // A null response is treated as a network failure.
                            ToastUtils.showLong(getSelf(),"网络异常，请重试");
                        }
                    }
                });
            }
        }
    }

    private void setItemSelected(int index,boolean opt){
        // -1 means nothing is selected, so callers can pass the previous index without checking
        // it.
        if(index==-1)
            return;

        // A selected tier gets a red border and red text; a deselected one goes back to gray.
        if(opt){
            moneyLayouts[index].setBackgroundResource(R.drawable.bg_square_solid_white_stroke_red);
            denominationViews[index].setTextColor(getResources().getColor(R.color.text_red));
            moneyViews[index].setTextColor(getResources().getColor(R.color.text_red));
        }else {
            moneyLayouts[index].setBackgroundResource(R.drawable.bg_square_solid_white_stroke_gray);
            denominationViews[index].setTextColor(getResources().getColor(R.color.text_gray));
            moneyViews[index].setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rechargecard_one_activity;
    }
}
