/*
 * Lets the user pick which tickets of an order to refund and shows running totals for the
 * selection before confirming. The constructor builds one checkbox row per rider not marked as
 * collected; each checkbox adds or subtracts that rider's amounts in four double fields and the
 * selected id list, then refreshMoneyViews redraws the four summary views. Confirm is refused
 * while the refund total is effectively zero; otherwise the dialog closes and the listener
 * receives the selected ids, and every close calls onDismiss3.
 */
package com.prisavo.prisavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.GKXOderDetailsRiderListData;
import com.prisavo.prisavo.bean.ReturnCarFeeData;
import com.prisavo.prisavo.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderDialog extends Dialog {

    private Context context;
    private GKXOderDetailsData orderDetails;
    private List<ReturnCarFeeData> feeList;
    private ReturnOrderListener listener;

    /**
     * Running sums over the checked rows, starting at zero; a check adds a rider's share and an
     * uncheck subtracts the same amount, so they return to zero, up to floating-point residue,
     * once every box is cleared.
     */
    private double refundTotal = 0;
    private double backMoney = 0;
    private double discountMoney = 0;
    private double insureMoney = 0;

    /**
     * Ticket ids of the checked rows in the order they were checked; this same list object is
     * handed to onConfirm.
     */
    private List<String> selectedTicketIds;
    private TextView totalMoneyText;
    private TextView refundMoneyText;
    private TextView discountText;
    private TextView insureText;

    public ReturnOrderDialog(final Context context, GKXOderDetailsData orderDetails, List<ReturnCarFeeData> feeList, final ReturnOrderListener listener) {
        super(context, R.style.item_delete_dialog);
        this.context = context;
        this.orderDetails = orderDetails;
        this.feeList = feeList;
        this.listener = listener;
        selectedTicketIds = new ArrayList<>();

        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_returnorder, null);
        Button dialog_item_no = (Button) view.findViewById(R.id.dialog_returnorder_item_no);
        dialog_item_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button dialog_item_ok = (Button) view.findViewById(R.id.dialog_returnorder_item_ok);
        dialog_item_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared against a small window rather than == 0 because repeated double
                // additions and subtractions can leave a tiny residue after boxes are checked and
                // cleared; a selection whose net amounts sum to zero is refused here too.
                if (refundTotal > -0.000001 && refundTotal < 0.000001) {
                    ToastUtils.showLong(context, "请先勾选您要退的票");
                    return;
                }
                dismiss();
                listener.onConfirm(selectedTicketIds);
            }
        });

        totalMoneyText = (TextView) view.findViewById(R.id.dialog_returnorder_item_ticket_money_all);
        refundMoneyText = (TextView) view.findViewById(R.id.dialog_returnorder_item_ticket_money_back);
        discountText = (TextView) view.findViewById(R.id.dialog_returnorder_ticket_money_youhui);
        insureText = (TextView) view.findViewById(R.id.dialog_returnorder_ticket_money_insuree);
        // Called here, after all four summary views are found, so they show 0.00 before any row
        // exists; calling it earlier would hit null fields.
        refreshMoneyViews();

        LinearLayout dialog_item_ticket = (LinearLayout) view.findViewById(R.id.dialog_returnorder_item_ticket);


        // Riders whose status equals the collected value get no row; getStatus must be non-null
        // for every rider, and getIdcard and getRefundprice for each row built.
        for (GKXOderDetailsRiderListData data : this.orderDetails.getRiderList()) {
            if (!data.getStatus().equals("已取票")) {
                View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_returnorder_item, null);
                TextView returnorder_item_name = (TextView) baseView.findViewById(R.id.returnorder_item_name);
                returnorder_item_name.setText(data.getName());
                String idcard = data.getIdcard();
                // Keeps the first and last four characters: an 18-character value becomes
                // characters 0–3, six asterisks, then characters 14–17. A value shorter than four
                // characters throws StringIndexOutOfBoundsException.
                idcard = idcard.substring(0, 4) + "******" + idcard.substring(idcard.length() - 4, idcard.length());
                // The refund price arrives as a string and is parsed here and again in the
                // checkbox listener; text that is not a number throws NumberFormatException.
                double peroidMoney = Double.parseDouble(data.getRefundprice());
                // Net amount for the row, the same formula the checkbox adds to refundTotal: price
                // 100, discount 10, refund price 20 and insurance 5 give 100 - 10 - 20 + 5 = 75.
                double rymn = data.getPrice() - data.getDiscountPrice() - peroidMoney + data.getInsureemoney();
                ((TextView) baseView.findViewById(R.id.returnorder_item_card)).setText(idcard);
                ((TextView) baseView.findViewById(R.id.returnorder_item_carticketmoney)).setText(String.format("%.2f", data.getPrice()));
                ((TextView) baseView.findViewById(R.id.returnorder_item_carticketmoney_back)).setText(String.format("%.2f", peroidMoney));
                ((TextView) baseView.findViewById(R.id.returnorder_item_carticketmoney_youhui)).setText(String.format("%.2f", data.getDiscountPrice()));
                ((TextView) baseView.findViewById(R.id.returnorder_item_carticketmoney_end)).setText(String.format("%.2f", rymn));
                // With no positive insurance amount the insurance view keeps the layout's text.
                if (data.getInsureemoney() > 0) {
                    ((TextView) baseView.findViewById(R.id.returnorder_item_carticketmoney_insureemoney)).setText(String.format("%.2f", data.getInsureemoney()));
                }

                CheckBox check = (CheckBox) baseView.findViewById(R.id.returnorder_item_button);
                // The rider data is stored on the checkbox tag, and the listener reads it back
                // from buttonView.
                check.setTag(data);
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GKXOderDetailsRiderListData dt = (GKXOderDetailsRiderListData) buttonView.getTag();
                        double currentPeroidMoney = Double.parseDouble(dt.getRefundprice());
                        if (isChecked) {
                            selectedTicketIds.add(dt.getTicketid());

                            refundTotal += (dt.getPrice() - currentPeroidMoney - dt.getDiscountPrice() + dt.getInsureemoney());
                            backMoney += currentPeroidMoney;
                            discountMoney += dt.getDiscountPrice();
                            insureMoney += dt.getInsureemoney();
                        } else {
                            // List.remove(Object) drops only the first matching id, so one uncheck
                            // undoes exactly one earlier add.
                            selectedTicketIds.remove(dt.getTicketid());

                            refundTotal -= (dt.getPrice() - currentPeroidMoney - dt.getDiscountPrice() + dt.getInsureemoney());
                            backMoney -= currentPeroidMoney;
                            discountMoney -= dt.getDiscountPrice();
                            insureMoney -= dt.getInsureemoney();
                        }

                        refreshMoneyViews();
                    }
                });
                dialog_item_ticket.addView(baseView);
            }
        }

        //设置window属性
        setCanceledOnTouchOutside(true);//点击外部可dismiss
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss3();
            }
        });
        setContentView(view);
    }

    /**
     * Rounding to two decimals happens only in the text; the fields keep full precision, so 74.999
     * shows as 75.00.
     */
    private void refreshMoneyViews() {
        totalMoneyText.setText(String.format("%.2f", refundTotal));
        refundMoneyText.setText(String.format("%.2f", backMoney));
        discountText.setText(String.format("%.2f", discountMoney));
        insureText.setText(String.format("%.2f", insureMoney));
    }

    public interface ReturnOrderListener {
        void onDismiss3();

        void onConfirm(List<String> ticketIds);
    }
}
