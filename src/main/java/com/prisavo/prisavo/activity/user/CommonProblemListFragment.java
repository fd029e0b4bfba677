/*
 * Presents CommonProblemData rows in a vertical RecyclerView where tapping selects a row and
 * tapping it again deselects it. initViews creates the requester from getContext(), sets up the
 * adapter on problemList, then calls loadData. loadData starts the request through loadConfig and
 * registers a callback that swaps in the returned rows. A failed request leaves the current rows
 * displayed.
 */
package com.prisavo.prisavo.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.CommonProblemAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.CommonProblemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */

public class CommonProblemListFragment extends BaseFragment {
    /**
     * Current selection index, where -1 means nothing is selected. It is toggled by the item click
     * listener and forwarded to the adapter.
     */
    private int selectedPosition = -1;
    private CardPresenter2 requester;
    private List<CommonProblemData> problemList = new ArrayList<>();
    private List<CommonProblemData> backupProblemList = new ArrayList<>();
    private List<CommonProblemData> tempProblemList = new ArrayList<>();
    private CommonProblemAdapter adapter;
    @BindView(R.id.mecyclerView)
    protected RecyclerView mRecyclerView;

    /**
     * Builds the fragment and attaches an empty Bundle as its arguments.
     */
    public static CommonProblemListFragment newInstance() {
        Bundle args = new Bundle();
        CommonProblemListFragment fragment = new CommonProblemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        requester = new CardPresenter2(getContext());
        // The adapter is set up before loadData, since the success callback notifies it.
        // mRecyclerView must already have been assigned by the binding.
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        adapter = new CommonProblemAdapter(getContext(),problemList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same row twice clears the selection; another row replaces it. For example, a
                // selection of 1 followed by a tap on 1 gives -1, and a tap on 6 gives 6.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                adapter.setSelectedPosition(selectedPosition);
            }
        });
    }

    /**
     * This method is public, so it can be called again to reload. Each call starts a new request
     * and sets a new callback.
     */
    public void loadData() {
        requester.loadConfig();
        requester.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // The list is replaced in place, so the adapter keeps the same list object. The
                // cast throws ClassCastException if the response data is not a ListResponse.
                problemList.clear();
                problemList.addAll(((ListResponse<CommonProblemData>)response.getData()).getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void notifyFailure(ApiResponse response) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_problem_list;
    }
}
