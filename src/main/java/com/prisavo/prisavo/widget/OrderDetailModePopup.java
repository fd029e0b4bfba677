/*
 * Shows a small drop-down menu popup for order details with two entries, back money and service.
 * Each entry reports its click to OrderDetailModeListener and then dismisses the popup. A release
 * above the menu panel also dismisses it. onPopupDismiss fires after every dismissal, so callers
 * can reset any state they changed when showing the menu.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prisavo.prisavo.R;

/**
 * 订单详情——？弹窗
 */

public class OrderDetailModePopup extends PopupWindow {

    private View contentView;
    private OrderDetailModeListener listener;
    private Context context;
    private LinearLayout backMoneyView, serviceView;

    /**
     * The listener must be assigned before bindViews, because both click handlers read the field
     * rather than the parameter.
     */
    public OrderDetailModePopup(Context context, final OrderDetailModeListener listener) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_orderdetailmode, null);
        this.listener = listener;
        bindViews();

        setOutsideTouchable(true);

        contentView.setOnTouchListener(new View.OnTouchListener() {

            // Any ACTION_UP whose y is above pop_layout's top counts as a tap outside the menu.
            // Returning true consumes all touches on contentView.
            public boolean onTouch(View v, MotionEvent event) {
                int top = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        OrderDetailModePopup.this.dismiss();
                    }
                }
                return true;
            }
        });

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.QMUI_Animation_PopDownMenu_Right);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onPopupDismiss();
            }
        });
    }

    private void bindViews() {
        backMoneyView = (LinearLayout) contentView.findViewById(R.id.orderdetailmode_backmoney);
        serviceView = (LinearLayout) contentView.findViewById(R.id.orderdetailmode_service);
        // Each handler reports its click first and dismisses second, so onPopupDismiss always
        // follows onBackMoneyClick or onServiceClick.
        backMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackMoneyClick();
                OrderDetailModePopup.this.dismiss();
            }
        });

        serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServiceClick();
                OrderDetailModePopup.this.dismiss();
            }
        });
    }


    /**
     * A caller gets exactly one click callback per entry tap, followed by onPopupDismiss.
     */
    public interface OrderDetailModeListener {
        void onBackMoneyClick();

        void onServiceClick();

        void onPopupDismiss();
    }
}
