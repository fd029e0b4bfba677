package com.prisavo.prisavo.activity.card;

import android.os.Bundle;
import android.view.View;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.base.BaseActivity;

/**
 * 绑卡结果: opened (without extras) once app/card_bind/simpleBinding has bound the card. The button
 * shows my cards; the link and back go to the home tab, as WriteCardStatusActivity does.
 */
public class BindingCardStatusActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.bindingcardstatus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(OutCardActivity.class);
                finish();
            }
        });
        findViewById(R.id.bindingcardstatus_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("page", "main_page");
        openActivityWithBundle(MainActivity.class, bundle);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bindingcardstatus_activity;
    }
}
