/*
 * Shows the card list cached in BaseApplication in a pull-to-refresh list and lets the user edit a
 * card's remark. Each resume or pull calls loadData. When logged in, loadData asks CardPresenter2
 * through fetchNotice, refills the cached list in place and stops the spinner. Tapping a remark
 * stores the tapped TextView and card number in fields and opens EditRemarkDialog; on confirm,
 * updateRemark sends the new text and on success writes it into that same TextView. initViews must
 * create the adapter before the remark listener is attached.
 */
package com.prisavo.prisavo.activity.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.OutCardOtherAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.EditRemarkDialog;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

public class OutCardOtherFragment extends BaseFragment {
    @BindView(R.id.base_list_recyclerview)
    protected RecyclerView mRecycleView;
    @BindView(R.id.base_list_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;
    private OutCardOtherAdapter adapter;
    private CardPresenter2 cardRepository;
    /**
     * Same activity the presenter receives; used for the loading overlay shown during a remark
     * update.
     */
    private OutCardActivity activity2;
    private EditRemarkDialog remarkDialog;
    private boolean needRefresh = true;
    /**
     * remarkView and currentCardNo carry the tapped row from onRemarkClick to onConfirm; a later
     * tap overwrites both, so a confirm applies to the most recently tapped row.
     */
    private TextView remarkView;
    private String currentCardNo;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both casts require the host to be an OutCardActivity; any other host fails here with a
        // ClassCastException.
        cardRepository = new CardPresenter2((OutCardActivity) getActivity());
        activity2 = (OutCardActivity) getActivity();
        // Must run before setAdapterListener, which does nothing while adapter is still null.
        initRecyclerView();
        setAdapterListener();
    }

    private void setAdapterListener() {
        if (adapter != null) {
            adapter.setListener(new OutCardOtherAdapter.OnRemarkClickListener() {
                @Override
                public void onRemarkClick(TextView remarkedittext, String cardNo) {
                    if (remarkDialog != null) {
                        remarkDialog = null;
                    }
                    remarkView = remarkedittext;
                    currentCardNo = cardNo;
                    // The dialog starts from the text the row currently shows, not from the cached
                    // card data.
                    String remark = remarkedittext.getText().toString();
                    remarkDialog = new EditRemarkDialog(getContext(), remark, remarkListener);
                    remarkDialog.show();
                }
            });
        }
    }

    EditRemarkDialog.RemarkListener remarkListener = new EditRemarkDialog.RemarkListener() {
        @Override
        public void onConfirm(String remark) {
            // Uses the card number saved at tap time, since the dialog hands back only the text.
            updateRemark(currentCardNo, remark);
        }

        @Override
        public void onDismiss2() {

        }
    };

    /**
     * 修改备注
     *
     * @param remark
     */
    private void updateRemark(String modifyRemarkCardNo, final String remark) {
        LogUtil.logError("devtag", "modifyRemarkCardNo = " + modifyRemarkCardNo);
        activity2.showLoading("更新中，请稍后...");
        cardRepository.fetchHistory(BaseApplication.getInstance().getToken(), modifyRemarkCardNo, remark);
        cardRepository.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                activity2.dismissLoading();
                // A null response still counts as success: no toast is shown, but the row text is
                // updated.
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showShort(getContext(), response.getMsg());
                    }
                }
                // The new text goes straight into the TextView captured at tap time; this fragment
                // does not change the cached card list here, so a later loadData decides what the
                // row shows.
                remarkView.setText(remark);

            }

            @Override
            public void notifyFailure(ApiResponse response) {
                activity2.dismissLoading();
                // On failure the row keeps its old text, and the server's message is not shown.
                ToastUtils.showShort(getContext(), "修改失败");

            }
        });
    }

    private void initRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);
        // The adapter gets the list object returned by getCachedCardList; loadData later clears
        // and refills that same object rather than replacing it.
        adapter = new OutCardOtherAdapter(getContext(), BaseApplication.getInstance().getCachedCardList());
        mRecycleView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                needRefresh = true;
                loadData();
            }
        });
        // Posted so the spinner turns on once the view is attached; the first request comes from
        // onResume, not from here.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                needRefresh = true;
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void loadData() {
        // Without a login no request is made and only the spinner started in initRecyclerView is
        // stopped.
        if (((OutCardActivity) getActivity()).checkLogin()) {
            cardRepository.fetchNotice(BaseApplication.getInstance().getToken());
            cardRepository.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    // Missing data or a missing list keeps the previous cached cards, while a
                    // non-null empty list clears them: for example, 3 cached cards and 0 returned
                    // leave 0.
                    if (response.getData() != null && ((ListResponse) response.getData()).getList() != null) {
                        BaseApplication.getInstance().getCachedCardList().clear();
                        BaseApplication.getInstance().getCachedCardList().addAll(((ListResponse) response.getData()).getList());
                    }
                    // Success and failure both end the same way for the footer and spinner, so
                    // either reply turns the spinner off.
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
            // Posted rather than called directly so it runs after the setRefreshing(true) queued
            // in initRecyclerView; on the first resume a direct call could be undone by that
            // queued call.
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
        // Reloads on every resume, including the first one after initViews, so returning to this
        // screen refetches the list.
        loadData();
    }
}
