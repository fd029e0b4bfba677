/*
 * Displays a car plate and an ets value, both passed as ready-made strings, in an informational
 * dialog with a single close button.
 */
package com.prisavo.prisavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisavo.prisavo.R;

/**
 * 高速车牌和ets
 */

public class HighwayEtsDialog extends Dialog{
    private Context context;
    public HighwayEtsDialog(final Context context, String carPlate, String ets) {
        super(context, R.style.item_delete_dialog);
        this.context=context;
        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.highwayetspop, null);

        TextView highwayetspop_carplate= (TextView) view.findViewById(R.id.highwayetspop_carplate);
        TextView highwayetspop_ets= (TextView) view.findViewById(R.id.highwayetspop_ets);
        Button dialog_dismiss=(Button) view.findViewById(R.id.dismiss);

        // Both values are set as given; a null leaves the TextView empty, since TextView treats
        // null text as "".
        highwayetspop_carplate.setText(carPlate);
        highwayetspop_ets.setText(ets);

        //设置点击事件
        dialog_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置window属性
        setCanceledOnTouchOutside(true);//点击外部可dismiss
        // Besides the close button, touching outside the dialog also dismisses it, as set just
        // above.
        setContentView(view);
    }
}
