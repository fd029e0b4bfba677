/*
 * Lets the user edit a remark in a dialog prefilled with the current value, and hands the trimmed
 * result back through a RemarkListener. Confirm validates first: an empty result keeps the dialog
 * open with a toast, otherwise onConfirm gets the text and the dialog closes. Any close, whether
 * by confirm, cancel or touching outside, calls onDismiss2.
 */
package com.prisavo.prisavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.helper.ToastUtils;

public class EditRemarkDialog extends Dialog {

    private Context context;
    private RemarkListener listener;

    public EditRemarkDialog(final Context context, String remark, RemarkListener listener) {
        super(context, R.style.item_delete_dialog);
        this.listener = listener;
        this.context = context;
        //设置内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_remark, null);

        final EditText editText = (EditText) view.findViewById(R.id.dialog_edit_text_modify);
        editText.setText(remark);
        Button btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.dialog_btn_confirm);

        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EditRemarkDialog.this.listener.onDismiss2();
            }
        });

        //设置点击事件
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty; for example "
                // note " is passed on as "note".
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort(EditRemarkDialog.this.context, "备注不能为空");
                    return;
                }
                // onConfirm runs before dismiss, the reverse of the order in ConfirmDialog, so the
                // dialog is still showing while the listener handles the text.
                EditRemarkDialog.this.listener.onConfirm(text);
                dismiss();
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
        setCanceledOnTouchOutside(true);//点击外部可dismiss
        setContentView(view);
    }

    public interface RemarkListener {
        void onDismiss2();

        void onConfirm(String remark);
    }
}
