/*
 * Shows a static screen from the activity_accident_insurance layout with no logic of its own;
 * tapping the customized_back view closes it through onClickBack.
 */
package com.prisavo.prisavo.activity.carticket;

import android.os.Bundle;

import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;

public class AccidentInsuranceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.customized_back)
    public void onClickBack() {
        this.finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_accident_insurance;
    }
}
