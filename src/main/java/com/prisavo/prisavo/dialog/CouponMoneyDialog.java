/*
 * Shows a coupon amount in a single-message dialog that closes on its OK control or on a touch
 * outside it.
 */
package com.prisavo.prisavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisavo.prisavo.R;

public class CouponMoneyDialog extends Dialog{
    public CouponMoneyDialog(final Context context,String CouponMoney) {
        super(context, R.style.item_delete_dialog);
        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_carticketyouhuiint, null);
        // The OK control is used only for its click, so it is looked up as a plain View.
        View btOk = view.findViewById(R.id.dialog_carticketyouhuiint_ok);
        TextView dialog_carticketyouhuiint_money= (TextView) view.findViewById(R.id.dialog_carticketyouhuiint_money);;
        // The amount is shown exactly as passed, with no number formatting, so the caller supplies
        // the final text.
        dialog_carticketyouhuiint_money.setText(CouponMoney);
        //设置点击事件
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置window属性
        setCanceledOnTouchOutside(true);//点击外部可dismiss
        setContentView(view);
    }
}
