/*
 * Shows the transaction history of the user's stored cards: a swipeable card pager picks the card,
 * a title popup picks a date range, and a paged list shows recharge and consume records merged
 * together. For each card, a recharge page is fetched first and its success handler then requests
 * the next consume page; only the consume success rebuilds the shared display list. Results are
 * cached per card number in holders that keep both record lists and their page counters, so
 * returning to a card rebuilds its list without a request. The reloadPending flag links the two
 * handlers: when set, each handler clears its own list before appending.
 */
package com.prisavo.prisavo.activity.card;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.CradTransactionHistoryListAdapter;
import com.prisavo.prisavo.adapter.RechargeCardOutFragmentAdapter2;
import com.prisavo.prisavo.adapter.TopPopupAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CradTransactionHistoryActivityHolder;
import com.prisavo.prisavo.bean.CradTransactionHistoryData;
import com.prisavo.prisavo.bean.YKTCardConsumeListData;
import com.prisavo.prisavo.bean.YKTCardRechargeListData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.widget.ClipViewPager;
import com.prisavo.prisavo.widget.ScalePageTransformer;
import com.prisavo.prisavo.widget.TopListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CradTransactionHistoryActivity extends BaseActivity {
    @BindView(R.id.cradtransactionhistory_listview)
    protected RecyclerView mRecycleView;
    @BindView(R.id.cradtransactionhistory_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.cradtransactionhistory_viewpager_ll)
    protected LinearLayout viewpager_ll_;
    @BindView(R.id.cradtransactionhistory_viewPager)
    protected ClipViewPager viewPager;
    @BindView(R.id.cradtransactionhistory_selCardNum)
    protected TextView num;
    @BindView(R.id.cradtransactionhistory_money)
    protected TextView money;

    @BindView(R.id.card_ll_title)
    protected LinearLayout llTitle;
    @BindView(R.id.cradtransactionhistory_title_name)
    protected TextView tvTitleName;

    private RechargeCardOutFragmentAdapter2 cardPagerAdapter;

    public ArrayList<String> timeRanges;
    private TopListPopup topPopup;

    private CradTransactionHistoryListAdapter historyAdapter;
    /**
     * Per-card cache keyed by card number, holding both record lists and the current and total
     * page counts for each. Entries are created only in the recharge success handler and removed
     * only when a swipe abandons that card's reload.
     */
    private Map<String, CradTransactionHistoryActivityHolder> holdersByCardNo;
    /**
     * Same list instance the history adapter was built with, so it is only ever cleared and
     * refilled in place and never reassigned.
     */
    private List<CradTransactionHistoryData> displayItems;
    private CardPresenter historyModel;
    /**
     * Only used by cancelRequests; every load goes through historyModel.
     */
    private CardPresenter pendingModel;
    /**
     * Starts true and is set true again by pull-to-refresh and a range pick; the recharge handler
     * clears the recharge list when it is set, and the consume handler clears the consume list and
     * then resets it, so one reload empties each list exactly once.
     */
    private boolean reloadPending = true;
    /**
     * Stays empty until updateCardInfo runs with a non-empty card list; refresh and load-more look
     * it up in the cache.
     */
    private String selectedCardNo = "";
    /**
     * Popup position chosen by the user; both loads map 0 to seven days and any other value to
     * thirty days.
     */
    private int selectedRangeIndex = 0;

    @Override
    protected void initViews() {
        super.initViews();
        // Presenters and collections must exist before initRecycler, which hands displayItems to
        // the adapter and installs listeners that read the cache.
        pendingModel = new CardPresenter(this);
        historyModel = new CardPresenter(this);
        holdersByCardNo = new HashMap<>();
        displayItems = new ArrayList<>();
        initRecycler();
        initCardPager();
        initTopPopup();
    }

    private void initTopPopup() {
        timeRanges = buildTimeRanges();
        topPopup = new TopListPopup(this, 0, 0, timeRanges, 3);
        topPopup.setOnItemClickListener(topPopupListener);
    }

    @OnClick(R.id.cradtransactionhistory_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.cradtransactionhistory_new)
    public void onClickNew() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        openActivityWithBundle(ReadCardActivity.class, bundle);
    }

    @OnClick(R.id.cradtransactionhistory_money_hint)
    public void onClickHint() {
        DialogUtil.showMoneyHintDialog(CradTransactionHistoryActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cradtransactionhistory_activity;
    }

    @OnClick(R.id.card_ll_title)
    public void OnClickTitle() {
        topPopup.showWithAdapter(llTitle);
    }

    private TopPopupAdapter.OnPopupItemClickListener topPopupListener = new TopPopupAdapter.OnPopupItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The index is stored before loading because both loads read it to build the date
            // window. The card's lists are then reloaded from page "1", as pull-to-refresh does.
            selectedRangeIndex = position;
            String text = timeRanges.get(position);
            tvTitleName.setText(text);
            topPopup.dismiss();
            reloadSelectedCard();
        }
    };

    /**
     * Four popup labels whose positions become selectedRangeIndex; only positions 0 and 1 get
     * their own branch in loadRechargePage.
     */
    private ArrayList<String> buildTimeRanges() {
        ArrayList<String> ranges = new ArrayList<>();
        ranges.add("\u6700\u8fd17\u5929");
        ranges.add("\u6700\u8fd130\u5929");
        ranges.add("\u81ea\u7136\u6708");
        ranges.add("\u81ea\u5b9a\u4e49");
        return ranges;
    }

    private void initCardPager() {
        viewPager.setPageTransformer(true, new ScalePageTransformer());

        cardPagerAdapter = new RechargeCardOutFragmentAdapter2(this, BaseApplication.getInstance().getCardList());
        viewPager.setAdapter(cardPagerAdapter);
        // Keeps up to five neighbouring card pages alive, or fewer when there are fewer cards.
        viewPager.setOffscreenPageLimit(Math.min(BaseApplication.getInstance().getCardList().size(), 5));
        updateCardInfo(0);
        loadRechargePage(selectedCardNo, "1");

        // Touches on the surrounding strip are forwarded to the pager, so swipes there also move
        // the cards.
        viewpager_ll_.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Called before updateCardInfo changes selectedCardNo and before any new load is
                // started for the newly shown card.
                historyModel.cancelAll();
                if (reloadPending) {
                    // The cancelled reload had reset this card's page counters, so its cache is
                    // dropped and the card loads afresh when shown again.
                    holdersByCardNo.remove(selectedCardNo);
                }
                mRefreshLayout.setRefreshing(false);
                reloadPending = false;
                updateCardInfo(position);
                processPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void processPageSelected(int position) {
        String selectedCardNo = BaseApplication.getInstance().getCardList().get(position).getCard_no();
        // The list is emptied here in both branches. In the uncached branch the adapter is
        // notified at once, and the consume response rebuilds the list later.
        displayItems.clear();
        if (!holdersByCardNo.containsKey(selectedCardNo)) {
            historyAdapter.notifyDataSetChanged();
            // A first load for this card starts with reloadPending off, so the handlers append to
            // the new holder's empty lists.
            reloadPending = false;
            cancelRequests();
            mRefreshLayout.setRefreshing(true);
            loadRechargePage(selectedCardNo, "1");
        } else {
            CradTransactionHistoryActivityHolder cached = holdersByCardNo.get(selectedCardNo);
            // A cached card with no records at all goes straight to the no-more footer.
            if (cached.getYktCardConsumeDataList().isEmpty() && cached.getYktCardRechargeDataList().isEmpty()) {
                historyAdapter.showNoMoreFoot();
            } else {
                displayItems.addAll(CradTransactionHistoryData.getData(cached.getYktCardRechargeDataList(), cached.getYktCardConsumeDataList()));
                // If either record type has pages left, the footer is removed so scrolling can
                // trigger load-more again. For example, recharge page 2 of 3 keeps loading
                // possible even when the consume pages are finished.
                if (cached.getYktCardRechargePage() < cached.getYktCardRechargemaxPage() ||
                        cached.getYktCardConsumePage() < cached.getYktCardConsumemaxPage()) {
                    historyAdapter.removeFoot();
                } else {
                    historyAdapter.showNoMoreFoot();
                }
            }
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {

        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);

        historyAdapter = new CradTransactionHistoryListAdapter(this, displayItems);
        mRecycleView.setAdapter(historyAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadSelectedCard();
            }
        });

        historyAdapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Nothing is requested for a card that has no cache entry yet.
                if (holdersByCardNo.containsKey(selectedCardNo)) {
                    CradTransactionHistoryActivityHolder holder = holdersByCardNo.get(selectedCardNo);
                    // Recharge pages are exhausted first, and each one also pulls the next consume
                    // page. Consume pages are fetched on their own only once recharges are done.
                    // For example, with recharge 3/3 and consume 1/2, consume page "2" is
                    // requested.
                    if (holder.getYktCardRechargePage() < holder.getYktCardRechargemaxPage()) {
                        loadRechargePage(selectedCardNo, String.valueOf(holder.getYktCardRechargePage() + 1));
                    } else if (holder.getYktCardConsumePage() < holder.getYktCardConsumemaxPage()) {
                        loadConsumePage(selectedCardNo, String.valueOf(holder.getYktCardConsumePage() + 1));
                    } else {
                        historyAdapter.showNoMoreFoot();
                    }
                }
            }
        });
    }

    private void reloadSelectedCard() {
        mRefreshLayout.setRefreshing(true);
        // Resetting both counters to 0 makes the consume request chained after the
        // recharge page ask for page "1". With reloadPending set, both lists are replaced
        // rather than appended to.
        reloadPending = true;
        if (holdersByCardNo.containsKey(selectedCardNo)) {
            CradTransactionHistoryActivityHolder holder = holdersByCardNo.get(selectedCardNo);
            holder.setYktCardConsumePage(0);
            holder.setYktCardRechargePage(0);
        }
        loadRechargePage(selectedCardNo, "1");
    }

    private void updateCardInfo(int position) {
        // With no cards, selectedCardNo and the labels keep their previous values.
        if (BaseApplication.getInstance().getCardList().isEmpty()) {
            return;
        }

        selectedCardNo = BaseApplication.getInstance().getCardList().get(position).getCard_no();
        // Shows a 1-based position, e.g. position 1 of 5 cards shows "2/5".
        num.setText((position + 1) + "/" + BaseApplication.getInstance().getCardList().size());
        // The balance is shown with two decimals, e.g. 12.5 shows as "12.50".
        money.setText(String.format("%.2f", Double.valueOf(BaseApplication.getInstance().getCardList().get(position).getCharge())));
    }

    public void loadRechargePage(final String cardNo, String pageIndex) {
        // Without a login no request is made, and the refresh spinner is stopped.
        if (!checkLogin()) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        String beginDate;
        String endDate;
        // Index 0 gives a window from seven days ago to today. Index 1 and every other index,
        // including the two remaining popup entries, give thirty days.
        switch (selectedRangeIndex) {
            case 0:
                beginDate = dateOfDaysAgo(7);
                endDate = dateOfDaysAgo(0);
                break;
            case 1:
                beginDate = dateOfDaysAgo(30);
                endDate = dateOfDaysAgo(0);
                break;
            default:
                beginDate = dateOfDaysAgo(30);
                endDate = dateOfDaysAgo(0);
                break;
        }

        // Recharge records are requested 20 per page for the selected window.
        historyModel.loadRecharges(BaseApplication.getInstance().getToken(), cardNo, beginDate, endDate, pageIndex, "20");
        historyModel.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                if (response.getData() == null) {
                    // A response without data is handled like a failure.
                    notifyFailure(response);
                    return;
                }
                YKTCardRechargeListData recharges = (YKTCardRechargeListData) response.getData();
                CradTransactionHistoryActivityHolder holder;
                // The first successful recharge response for a card creates its cache entry, which
                // the consume handler then relies on.
                if (!holdersByCardNo.containsKey(cardNo)) {
                    holder = new CradTransactionHistoryActivityHolder();
                    holdersByCardNo.put(cardNo, holder);
                } else {
                    holder = holdersByCardNo.get(cardNo);
                }
                if (reloadPending) {
                    holder.getYktCardRechargeDataList().clear();
                }

                // Page numbers arrive as strings; Integer.parseInt throws NumberFormatException if
                // they are not numeric.
                int currentRechargePage = Integer.parseInt(recharges.getPageNo());
                int totalRechargePage = Integer.parseInt(recharges.getTotalPage());
                holder.setYktCardRechargePage(currentRechargePage);
                holder.setYktCardRechargemaxPage(totalRechargePage);
                if (!recharges.getResultList().isEmpty()) {
                    holder.getYktCardRechargeDataList().addAll(recharges.getResultList());
                }
                // Recharges are loaded first, then the next consume page is chained
                loadConsumePage(cardNo, String.valueOf(holder.getYktCardConsumePage() + 1));
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // On failure the chained consume request is never sent, so the list is not
                // rebuilt.
                historyAdapter.showLoadFailedFoot();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void loadConsumePage(final String cardNo, String pageIndex) {
        if (!checkLogin()) {
            return;
        }
        // Consume records use the same window as loadRechargePage (seven days for index 0,
        // thirty for any other), and are requested 30 per page.
        int days = selectedRangeIndex == 0 ? 7 : 30;
        historyModel.loadConsumes(BaseApplication.getInstance().getToken(), cardNo, dateOfDaysAgo(days), dateOfDaysAgo(0), pageIndex, "30");
        historyModel.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                if (response.getData() != null) {

                    YKTCardConsumeListData consumes = (YKTCardConsumeListData) response.getData();
                    // Every call reaches here either after a recharge success for this card, which
                    // creates the holder, or from load-more after a containsKey check.
                    CradTransactionHistoryActivityHolder holder = holdersByCardNo.get(cardNo);
                    if (reloadPending) {
                        holder.getYktCardConsumeDataList().clear();
                        // Clearing the flag here ends the reload, so later load-more pages append.
                        reloadPending = false;
                    }

                    int currentConsumePage = Integer.parseInt(consumes.getPageNo());
                    int totalConsumePage = Integer.parseInt(consumes.getTotalPage());
                    holder.setYktCardConsumePage(currentConsumePage);
                    holder.setYktCardConsumemaxPage(totalConsumePage);
                    if (!consumes.getResultList().isEmpty()) {
                        holder.getYktCardConsumeDataList().addAll(consumes.getResultList());
                    }
                    displayItems.clear();

                    // The display list is rebuilt in full from both cached lists on every consume
                    // page, not just extended by the new records.
                    List<CradTransactionHistoryData> merged = CradTransactionHistoryData.getData(holder.getYktCardRechargeDataList(), holder.getYktCardConsumeDataList());
                    displayItems.addAll(merged);
                    historyAdapter.notifyDataSetChanged();
                    // The footer is chosen from both counters. For example, recharge 2/2 with
                    // consume 3/3 shows no-more, while consume 1/3 removes the footer so more can
                    // load.
                    if (holder.getYktCardRechargePage() >= holder.getYktCardRechargemaxPage()
                            && currentConsumePage >= totalConsumePage) {
                        historyAdapter.showNoMoreFoot();
                    } else {
                        historyAdapter.removeFoot();
                    }

                    mRefreshLayout.setRefreshing(false);
                } else {
                    // A response without data is handled like a failure.
                    historyAdapter.showLoadFailedFoot();
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (reloadPending && holdersByCardNo.containsKey(cardNo)) {
                    holdersByCardNo.get(cardNo).getYktCardConsumeDataList().clear();
                    reloadPending = false;
                }
                historyAdapter.showLoadFailedFoot();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private String dateOfDaysAgo(int days) {
        return DateUtil.getDateDaysAgo(days);
    }

    private void cancelRequests() {
        // Recharges are cancelled on historyModel, but consumes are cancelled on pendingModel.
        historyModel.cancelRecharges();
        pendingModel.cancelConsumes();
    }
}
