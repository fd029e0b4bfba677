/*
 * Lets the user pick one delivery option from a list passed in by the caller, and returns the
 * choice together with its index. startForResult puts the request code, the pre-selected index and
 * the list into the intent. initViews reads them back and builds the list with that index checked.
 * Tapping an item, the on-screen back button and the system back key all end in returnResult. So
 * the caller always gets a result, which is the current selection when nothing new was tapped.
 */
package com.prisavo.prisavo.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.DistributionSelectAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.bean.GoodsInfoBean;
import com.prisavo.prisavo.helper.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectDistributionActivity extends BaseActivity {
    private int mRequestCode;
    private int mCheckPosition;
    private List<GoodsInfoBean.DakEntity> mDakList;
    private GoodsInfoBean.DakEntity mSelected;
    private DistributionSelectAdapter mAdapter;

    @BindView(R.id.buyorder_back)
    protected LinearLayout buyorder_back;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_destribution;
    }

    /**
     * dakEntityList is put in as a Serializable extra, so its runtime list type and its entries
     * must be Serializable.
     */
    public static void startForResult(Context context, int requestCode, int checkPosition, List<GoodsInfoBean.DakEntity> dakEntityList) {
        Intent intent = new Intent(context, SelectDistributionActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("checkPosition", checkPosition);
        intent.putExtra("dakEntityList", (Serializable) dakEntityList);
        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    @Override
    protected void initViews() {
        super.initViews();
        readIntent();
        initRecyclerView();

    }

    private void readIntent() {
        mDakList = new ArrayList<>();
        // When the extras are absent, the defaults are request code 102 and index 0.
        mRequestCode = getIntent().getIntExtra("requestCode", 102);
        mCheckPosition = getIntent().getIntExtra("checkPosition", 0);
        // When a list is present, checkPosition must be a valid index into it, because the current
        // selection is taken from it at once. Without a list, mDakList stays empty and mSelected
        // stays null.
        if (getIntent().getSerializableExtra("dakEntityList") != null) {
            mDakList = (List<GoodsInfoBean.DakEntity>) getIntent().getSerializableExtra("dakEntityList");
            mSelected = mDakList.get(mCheckPosition);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DistributionSelectAdapter(this, mDakList, mCheckPosition, new DistributionSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.logError("devuser", "position = " + position + "，" + mDakList.get(position).getCode_name());
                mCheckPosition = position;
                mSelected = mDakList.get(position);
                // A tap returns at once, so each visit makes at most one selection.
                returnResult();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("checkPosition", mCheckPosition);
        intent.putExtra("dakEntity", mSelected);
        // The request code is also used as the result code, so the caller receives the same value
        // in both.
        setResult(mRequestCode, intent);
        finish();
    }

    @OnClick(R.id.buyorder_back)
    protected void onBackClick() {
        returnResult();
    }


    @Override
    public void onBackPressed() {
        // System back takes the same path, so the result is still delivered.
        onBackClick();
    }
}
