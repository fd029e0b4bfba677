/*
 * Shows a small drop-down menu popup, sized to its content, with a single back-money entry.
 * Tapping that entry calls onBackMoneyClick and then dismisses the popup. A release above the menu
 * panel also dismisses it. Every dismissal ends in onPopupDismiss on the same listener.
 */
package com.prisavo.prisavo.widget;

import android.annotation.SuppressLint;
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
 * 首页列表模式——弹窗
 */

public class HomeModePopup extends PopupWindow {

    private View contentView;
    private HomeModeListener listener;
    private Context context;
    private LinearLayout backMoneyView;

    /**
     * listener is stored before bindViews runs, because the click handler set up there reads the
     * field.
     */
    @SuppressLint("ClickableViewAccessibility")
    public HomeModePopup(Context context, final HomeModeListener listener) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_homemode, null);
        this.listener = listener;
        bindViews();

        setOutsideTouchable(true);

        // Closes the popup only on ACTION_UP above pop_layout's top edge, and consumes every touch
        // on contentView.
        contentView.setOnTouchListener((v, event) -> {
            int top = contentView.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < top) {
                    HomeModePopup.this.dismiss();
                }
            }
            return true;
        });

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The animation is QMUI's right-aligned pop-down menu style.
        setAnimationStyle(R.style.QMUI_Animation_PopDownMenu_Right);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onPopupDismiss();
            }
        });
    }

    private void bindViews() {
        backMoneyView = (LinearLayout) contentView.findViewById(R.id.homemode_backmoney);
        backMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before dismiss, so the caller sees onBackMoneyClick first
                // and onPopupDismiss second.
                listener.onBackMoneyClick();
                HomeModePopup.this.dismiss();
            }
        });
    }


    public interface HomeModeListener {
        void onBackMoneyClick();

        void onPopupDismiss();
    }
}
