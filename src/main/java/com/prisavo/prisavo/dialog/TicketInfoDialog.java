/*
 * Shows the current activity's title and picture, read from the application-wide activityData,
 * with two buttons handled by caller-supplied listeners and a third that only closes the dialog.
 */
package com.prisavo.prisavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.HuoDongData;
import com.prisavo.prisavo.helper.ImageLoaderUtils;

public class TicketInfoDialog extends Dialog{
    private Context context;
    public TicketInfoDialog(final Context context, View.OnClickListener btlisten, View.OnClickListener okListen) {
        super(context, R.style.item_delete_dialog);
        this.context=context;
        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_carticketint, null);
        Button btOk = (Button) view.findViewById(R.id.carticketint_ok);
        Button dialog_item_no = (Button) view.findViewById(R.id.carticketint_no);
        Button dialog_item_ok = (Button) view.findViewById(R.id.carticketint_go);
        TextView dialog_carticketint_title= (TextView) view.findViewById(R.id.dialog_carticketint_title);
        ImageView dialog_carticketint_con= (ImageView) view.findViewById(R.id.dialog_carticketint_con);
        // activityData must be set before this dialog is built; a null value throws when its title
        // is read.
        HuoDongData activityData  =BaseApplication.getInstance().activityData;
        dialog_carticketint_title.setText(activityData.getBbs_title());
        ImageLoaderUtils.loadImage(dialog_carticketint_con,activityData.getPic_addr());
        // These buttons run only the passed listeners, so they leave the dialog open unless a
        // listener dismisses it.
        dialog_item_no.setOnClickListener(btlisten);
        dialog_item_ok.setOnClickListener(okListen);
        //设置点击事件
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置window属性
        setCanceledOnTouchOutside(true);//点击外部可dismiss
        // Besides the close button, a touch outside also dismisses the dialog.
        setContentView(view);
    }
}
