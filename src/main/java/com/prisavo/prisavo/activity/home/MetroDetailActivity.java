/*
 * Shows one metro line's details. It reads a serialized MetroData from the launching intent's
 * extras under "metrodatalist" and copies its site list into a local list. It then fills six text
 * views from its fields and lists the sites in a vertical RecyclerView. initViews runs these steps
 * in that order, so the adapter is built only after sites is filled and sees the loaded sites
 * without any refresh call. With no extras or no MetroData, the labels keep their layout text and
 * the list stays empty.
 */
package com.prisavo.prisavo.activity.home;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.MetroDetailAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.bean.MetroData;
import com.prisavo.prisavo.bean.Site;

import java.util.ArrayList;
import java.util.List;

public class MetroDetailActivity extends BaseActivity {

    @BindView(R.id.metrodetail_name)
    protected TextView metrodetailname;
    @BindView(R.id.metrodetail_price)
    protected TextView metrodetailprice;
    @BindView(R.id.metrodetail_start1)
    protected TextView metrodetaistart1;
    @BindView(R.id.metrodetail_start2)
    protected TextView metrodetaistart2;
    @BindView(R.id.metrodetail_time1)
    protected TextView metrodetailtime1;
    @BindView(R.id.metrodetail_time2)
    protected TextView metrodetailtime2;

    @BindView(R.id.metrodetail_recyclerview)
    protected RecyclerView recyclerView;
    private MetroDetailAdapter adapter;

    private MetroData metroData;
    /**
     * Starts empty and is handed to the adapter in initRecyclerView; in this class only
     * loadMetroData adds to it, and that runs before the adapter exists.
     */
    private List<Site> sites = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        loadMetroData();
        showDetails();
        initRecyclerView();
    }

    @OnClick(R.id.metrodetail_back)
    public void OnClickBack(){
        finish();
    }

    private void loadMetroData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            metroData = (MetroData) bundle.getSerializable("metrodatalist");
            // getSite must return a non-null list here, since addAll is called on its result
            // directly.
            if (metroData != null)
                sites.addAll(metroData.getSite());
        }
    }

    private void showDetails(){
        if (metroData != null) {
            // Each null field is shown as an empty string, so for a present MetroData all six
            // views are overwritten rather than keeping layout text.
            metrodetailname.setText(metroData.getName() == null ? "" : metroData.getName());
            metrodetailprice.setText(metroData.getMoney() == null ? "" : metroData.getMoney());

            metrodetaistart1.setText(metroData.getStr1() == null ? "" : metroData.getStr1());
            metrodetaistart2.setText(metroData.getStr2() == null ? "" : metroData.getStr2());
            metrodetailtime1.setText(metroData.getTime1() == null ? "" : metroData.getTime1());
            metrodetailtime2.setText(metroData.getTime2() == null ? "" : metroData.getTime2());
        }
    }

    private void initRecyclerView(){
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Declares that the RecyclerView's own size does not depend on adapter contents, letting
        // it skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MetroDetailAdapter(this, sites);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_metro_detail;
    }
}
