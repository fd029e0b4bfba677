/*
 * Shows a paged, pull-to-refresh list of information items for one type passed in through the
 * fragment arguments, and opens a web page for a tapped item. initViews reads the type from the
 * arguments and creates the presenter before building the list, because loadData needs both.
 * Refresh, the first automatic load and load-more all go through loadData. It asks for page `page`
 * of `pageSize` items and, on success, either replaces or extends the shared items list according
 * to the refreshing flag. A page shorter than pageSize ends paging by showing the no-more footer;
 * a full page advances page for the next load-more.
 */
package com.prisavo.prisavo.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.InfoListAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.InformationItemData;
import com.prisavo.prisavo.bean.InformationTypeList;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {
    @BindView(R.id.info_recyclerview)
    protected RecyclerView mRecycleView;

    @BindView(R.id.info_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * Type read from the "data" argument; its type number filters every fetch. It stays null if no
     * arguments were set.
     */
    private InformationTypeList typeList;

    private InfoListAdapter infoAdapter;

    /**
     * Backing list shared with the adapter and changed in place, so the adapter shows new contents
     * after notifyDataSetChanged.
     */
    private List<InformationItemData> items;

    private CardPresenter2 infoService;

    /**
     * When true, the next successful response clears items before adding, so that result replaces
     * the list instead of extending it.
     */
    private boolean refreshing;

    /**
     * 1-based number of the next page to request; reset to 1 on refresh and incremented only after
     * a full page arrives.
     */
    private int page;

    private int pageSize;

    /**
     * Size of the last page received. Its starting value of 99 is at least pageSize (20), so
     * load-more may fetch before any response has come back.
     */
    private int lastPageCount;

    /**
     * Stores the type list under the "data" key, which initService reads back.
     */
    public static InformationFragment newInstance(InformationTypeList _typeList) {
        Bundle args = new Bundle();
        args.putSerializable("data", _typeList);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_fragment;
    }

    public InformationFragment(){
        this.items = new ArrayList<>();
        this.refreshing = true;
        this.page = 1;
        this.pageSize = 20;
        this.lastPageCount = 99;
    }

    @Override
    public void initViews() {
        super.initViews();
        // initService must run first, because initRecyclerView posts the first loadData, which
        // uses infoService and typeList.
        initService();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);

        infoAdapter = new InfoListAdapter(getActivity(), items);
        mRecycleView.setAdapter(infoAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                loadData();
            }
        });
        infoAdapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A pending refresh will replace the list, so no page is fetched meanwhile.
                if (mRefreshLayout.isRefreshing()) {
                    return;
                }
                // A full last page (e.g. 20 of 20) suggests more data; a short one (e.g. 7 of 20)
                // means the end was reached.
                if (lastPageCount >= pageSize) {
                    loadData();
                }
                else {
                    infoAdapter.showNoMoreFoot();
                }
            }
        });
        // Posted so the spinner and first load start after the layout is attached; this first load
        // replaces the list the same way a pull refresh does.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                refreshing = true;
                page = 1;
                loadData();
            }
        });
        infoAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The item's service number is appended as the id query parameter of the page
                // address handed to BannerActivity.
                bundle.putString("url","http://portal.example:2080/malls/news_web/info?id="+items.get(position).getService_no());
                ((InformationActivity)getActivity()).openActivityWithBundle(BannerActivity.class,bundle);
            }
        });
    }

    private void loadData() {
        // Page and size are sent as strings together with the type number; the callback set next
        // handles the result.
        infoService.fetchRecord(String.valueOf(page), String.valueOf(pageSize), typeList.getType_no());
        infoService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                if (refreshing)
                {
                    items.clear();
                    refreshing = false;
                }
                ListResponse<InformationItemData> data = (ListResponse<InformationItemData>) apiResponse.getData();
                lastPageCount = data.getList().size();
                items.addAll(data.getList());
                if (lastPageCount < pageSize) {
                    infoAdapter.showNoMoreFoot();
                }
                else {
                    // Only a full page advances the page number; after a short page, load-more
                    // just shows the no-more footer.
                    page++;
                    infoAdapter.removeFoot();
                }
                infoAdapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                // On failure, page, items and the refreshing flag are left unchanged, so the next
                // load-more or refresh asks for the same page again.
                infoAdapter.removeFoot();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initService() {
        infoService = new CardPresenter2(getContext());
        Bundle data = getArguments();//从activity传过来的Bundle

        if(data != null){
            typeList = (InformationTypeList)data.getSerializable("data");//直接使用类型转换
        }

    }
}
