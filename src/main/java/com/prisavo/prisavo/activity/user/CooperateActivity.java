/*
 * Screen with a back control that finishes the activity and a second control that asks for
 * confirmation before opening the phone dialer with a fixed number.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.dialog.ConfirmDialog;

public class CooperateActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.cooperate_back)
    public void OnClickBack(){
       this.finish();
    }

    /**
     * Only onConfirm acts. ACTION_DIAL opens the dialer with the number filled in but does not
     * place the call, so no call permission is needed. FLAG_ACTIVITY_NEW_TASK starts the dialer in
     * its own task.
     */
    @OnClick(R.id.cooperate_edit)
    public void OnClickCooperate(){
        ConfirmDialog dialog = new ConfirmDialog(this, "拨打电话："+"0000-0000000",
                "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                //打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ "0000-0000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cooperate;
    }
}
