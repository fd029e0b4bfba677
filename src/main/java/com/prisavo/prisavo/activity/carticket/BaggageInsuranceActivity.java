/*
 * Shows a fixed layout through BaseActivity and closes itself when the back view is tapped; it
 * keeps no other state or logic.
 */
package com.prisavo.prisavo.activity.carticket;

import android.os.Bundle;

import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;

public class BaggageInsuranceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baggage_insurance;
    }

    @OnClick(R.id.customized_back)
    public void onClickBack() {
        finish();
    }
}
