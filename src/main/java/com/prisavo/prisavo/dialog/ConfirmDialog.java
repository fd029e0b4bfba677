/*
 * Builds a two-button confirmation dialog from a shared layout, with a message and optional custom
 * button captions, and reports the outcome through a ConfirmListener. Both constructors wire the
 * same flow: the cancel button only dismisses, the confirm button dismisses and then calls
 * onConfirm, and a dismiss listener set at construction calls onDismiss for every close. The
 * listener is kept in a field and called without a null check, so it must be non-null.
 */
package com.prisavo.prisavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisavo.prisavo.R;

/**
 * Two-button confirmation. Confirm calls onConfirm, and every way of closing calls onDismiss.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Set once in the constructor and read by all three callbacks; none of them check it for null.
     */
    private ConfirmListener listener;

    public ConfirmDialog(final Context context, String content, String cancelText, ConfirmListener listener) {
        super(context, R.style.item_delete_dialog);
        this.listener = listener;
        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_comfirn, null);
        ((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);
        Button btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.dialog_btn_confirm);
        // TextUtils.isEmpty is true for both null and "", so passing either keeps the cancel
        // caption from the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }

        // This runs after both confirm and cancel, so onDismiss must not repeat the work done in
        // onConfirm.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.this.listener.onDismiss();
            }
        });

        //设置点击事件
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes first, so the dialog is already closing when onConfirm runs,
                // even if onConfirm throws.
                dismiss();
                ConfirmDialog.this.listener.onConfirm();
            }
        });

        //设置点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports nothing itself; the caller learns of it only through onDismiss
                // with no onConfirm call.
                dismiss();
            }
        });
        //设置window属性
        setContentView(view);
    }

    /**
     * Same flow as the four-argument constructor, except that a non-empty confirmText also
     * replaces the confirm button caption; null or empty keeps the layout's text.
     */
    public ConfirmDialog(final Context context, String content, String cancelText, String confirmText, ConfirmListener listener) {
        super(context, R.style.item_delete_dialog);
        this.listener = listener;
        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_comfirn, null);
        ((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);
        Button btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.dialog_btn_confirm);
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.this.listener.onDismiss();
            }
        });

        //设置点击事件
        btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ConfirmDialog.this.listener.onConfirm();
            }
        });

        //设置点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置window属性
        setContentView(view);
    }

    public interface ConfirmListener {
        void onDismiss();

        void onConfirm();
    }
}
