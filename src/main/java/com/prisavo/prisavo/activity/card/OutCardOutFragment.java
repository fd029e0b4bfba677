/*
 * Lists the cards in BaseApplication's card list with pull-to-refresh, following the same flow as
 * OutCardOtherFragment but without remark editing. initViews builds the presenter and the adapter,
 * and each resume or pull calls loadData. When logged in, the reply to fetchBalance refills the
 * shared list in place before the adapter is told to redraw. Without a login no request is sent
 * and the spinner is only stopped.
 */
package com.prisavo.prisavo.activity.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.OutCardOutAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;

/*
 * 我转出的
 */
public class OutCardOutFragment extends BaseFragment {
    @BindView(R.id.base_list_recyclerview)
    protected RecyclerView mRecycleView;
    @BindView(R.id.base_list_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;
    private OutCardOutAdapter adapter;
    private CardPresenter2 cardRepository;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast requires an OutCardActivity host; loadData casts again to check the login.
        cardRepository = new CardPresenter2((OutCardActivity) getActivity());
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);
        // Passes the list object that loadData later clears and refills, so the adapter and the
        // application work on one list.
        adapter = new OutCardOutAdapter(getActivity(), BaseApplication.getInstance().getCardList());
        mRecycleView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Turns the spinner on once the view is attached; the request itself comes from onResume.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void loadData() {
        if (((OutCardActivity) getActivity()).checkLogin()) {
            cardRepository.fetchBalance(BaseApplication.getInstance().getToken());
            cardRepository.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    // Null data or a null list keeps the old cards, and a non-null empty list
                    // empties them.
                    if (response.getData() != null && ((ListResponse) response.getData()).getList() != null) {
                        BaseApplication.getInstance().getCardList().clear();
                        BaseApplication.getInstance().getCardList().addAll(((ListResponse) response.getData()).getList());
                    }
                    adapter.showNoMoreFoot();
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    adapter.showNoMoreFoot();
                    mRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // Queued after the earlier setRefreshing(true) post, so that post cannot turn the
            // spinner back on afterwards.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

}
