/*
 * Shows the transaction history of a single card. The card number, balance and type come from the
 * launching Intent's extras and fill the header, and the list is then loaded page by page through
 * CardPresenter. A refresh fetches recharge page 1, and its success chains into the next consume
 * page; only the consume success merges both lists kept in holder into dataList and redraws. The
 * firstPage flag makes the first responses of a refresh clear the old lists, and the loading flag
 * keeps refreshes and recharge loads from overlapping. The time popup sets selectedIndex, which
 * picks the date range of every request.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.CradTransactionHistoryListAdapter;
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
import com.prisavo.prisavo.helper.CardImageUtils;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.widget.ScaleImageView;
import com.prisavo.prisavo.widget.TopListPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 单张卡的交易记录
 */

public class CradTransactionHistoryOneActivity extends BaseActivity{

    @BindView(R.id.cradtransactionhistory_one_iamge)
    protected ScaleImageView imageView;

    @BindView(R.id.cradtransactionhistory_one_card)
    protected TextView card;

    @BindView(R.id.cradtransactionhistory_one_money)
    protected TextView moneyTb;

    @BindView(R.id.cradtransactionhistory_one_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.cradtransactionhistory_one_listview)
    protected RecyclerView mRecycleView;

    @BindView(R.id.cradtransactionhistory_money_hint_hint1)
    protected ImageView cradtransactionhistory_money_hint_hint1;

    @BindView(R.id.cradtransactionhistory_money_hint_hint2)
    protected TextView cradtransactionhistory_money_hint_hint2;

    @BindView(R.id.cradtransactionhistory_money_hint_hint3)
    protected LinearLayout cradtransactionhistory_money_hint_hint3;

    @BindView(R.id.cradtransactionhistory_money_hint)
    protected LinearLayout cradtransactionhistory_money_hint;

    //点击标题选择时间范围
    @BindView(R.id.card_ll_title)
    protected LinearLayout llTitle;

    @BindView(R.id.cradtransactionhistory_one_title_name)
    protected TextView tvTitleName;


    private CradTransactionHistoryListAdapter adapter;
    private List<CradTransactionHistoryData> dataList;
    /**
     * True from a refresh until the consume response of that refresh arrives; while it is true,
     * each success handler clears its accumulated list before adding the new page.
     */
    private boolean firstPage = true;

    private CardPresenter presenter;
    private CardPresenter presenter2;
    /**
     * Accumulates recharge and consume records and their current and last page numbers across
     * pages; the shown list is rebuilt from it.
     */
    private CradTransactionHistoryActivityHolder holder;
    private String cardNo = null;
    private String moneyText;
    private String type;

    /**
     * Popup labels; a clicked position is used both as selectedIndex and as an index into this
     * list for the title text.
     */
    public ArrayList<String> timeOptions;

    private TopListPopup popup;
    /**
     * Index of the chosen time range; 0 means the last 7 days, and 1 and every other value mean
     * the last 30 days.
     */
    private int selectedIndex = 0;
    /**
     * Set when a recharge or consume request starts and cleared where a chain ends (consume
     * success or any failure), so a new refresh is ignored while one is running.
     */
    private boolean loading = false;

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                cardNo = bundle.getString("cardNo");
                // Formatted with two decimals and Locale.US so the decimal separator is a point,
                // which lets Double.parseDouble read it back in fillHeader; a missing "money"
                // extra gives 0.0 and so "0.00", and 12.5 gives "12.50".
                moneyText = String.format(Locale.US, "%.2f", bundle.getDouble("money"));
                // Defaults to an empty string when the extra is absent, so the type.equals check
                // in fillHeader then takes the else branch.
                type = bundle.getString("type","");
            }
        }

        presenter2 = new CardPresenter(this);
        presenter = new CardPresenter(this);
        holder = new CradTransactionHistoryActivityHolder();
        dataList = new ArrayList<>();

        // cardNo, moneyText and type must be read before this point because fillHeader and the
        // first refresh posted by setupRecycler both use them.
        fillHeader();
        setupRecycler();
        setupPopup();
    }

    private void setupPopup() {
        timeOptions = buildTimeOptions();
        popup = new TopListPopup(this, 0, 0, timeOptions, 3);
        popup.setOnItemClickListener(popupListener);
    }

    private ArrayList<String> buildTimeOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("最近7天");
        options.add("最近30天");
        options.add("自然月");
        options.add("自定义");
        return options;
    }

    private void fillHeader() {
        card.setText(cardNo);
        moneyTb.setText(moneyText);
        ImageLoaderUtils.loadImage(imageView,CardImageUtils.getCardImage(cardNo));

        // For type "comm" the header shows the hint icon and layout, labels the amount as a
        // reference balance and opens a hint dialog on tap; any other type instead passes the card
        // number and parsed balance to CardImageUtils.updateCharge.
        if(type.equals("comm")){
            cradtransactionhistory_money_hint_hint1.setVisibility(View.VISIBLE);
            cradtransactionhistory_money_hint_hint2.setText("参考余额：");
            cradtransactionhistory_money_hint_hint3.setVisibility(View.VISIBLE);
            cradtransactionhistory_money_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showMoneyHintDialog(CradTransactionHistoryOneActivity.this);
                }
            });
        }else{
            CardImageUtils.updateCharge(cardNo,Double.parseDouble(moneyText));
        }
    }

    @OnClick(R.id.cradtransactionhistory_one_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.card_ll_title)
    public void OnClickTitle(){
        popup.showWithAdapter(llTitle);
    }

    private void setupRecycler() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(manager);

        adapter = new CradTransactionHistoryListAdapter(this, dataList);
        mRecycleView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // Load-more pages recharges first: while recharge pages remain it fetches the next one,
        // whose success also fetches the next consume page, and only after recharges run out does
        // it page consumes alone. For example, with recharges at page 1 of 3 and consumes at 1 of
        // 2, one load-more fetches recharge page 2 and then consume page 2.
        adapter.bindRecyclerView(mRecycleView, new BaseAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (holder.getYktCardRechargePage() < holder.getYktCardRechargemaxPage()) {
                    loadRechargePage(cardNo, "" + (holder.getYktCardRechargePage() + 1));
                }else if(holder.getYktCardConsumePage() < holder.getYktCardConsumemaxPage()){
                    loadConsumePage(cardNo, "" + (holder.getYktCardConsumePage() + 1));
                }else{
                    adapter.showNoMoreFoot();
                }
            }
        });

        // Posted so the first refresh, with its spinner, runs after the layout is attached rather
        // than during initViews.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });
    }

    /**
     * Restarts paging: the consume page is reset to 0 so the chained consume call after recharge
     * page 1 asks for page 0+1 = 1, while the recharge page needs no reset because page 1 is
     * requested explicitly.
     */
    private void refreshList() {
        if (loading) {
            return;
        }

        mRefreshLayout.setRefreshing(true);
        firstPage = true;
        holder.setYktCardConsumePage(0);
        loadRechargePage(cardNo, "1");
    }

    /**
     * 充值数据
     */
    public void loadRechargePage(String cardNo, String currentPage) {
        // When checkLogin returns false the refresh spinner is stopped and nothing is requested.
        if (!checkLogin()) {
            mRefreshLayout.setRefreshing(false);
            return;
        }

        // A second guard besides the one in refreshList, so load-more calls are also dropped while
        // a chain is in flight.
        if (loading) {
            return;
        }
        this.loading = true;
        String startTime = null;
        String endTime = null;
        // Positions 2 and 3 of the popup fall to the default and use the same 30-day range as
        // position 1; the end of every range is daysAgo(0).
        switch (selectedIndex) {
            //最近7天
            case 0:
                startTime = daysAgo(7);
                endTime = daysAgo(0);
                break;
            //最近30天
            case 1:
                startTime = daysAgo(30);
                endTime = daysAgo(0);
                break;
            default:
                startTime = daysAgo(30);
                endTime = daysAgo(0);
                break;
        }

        // Arguments are the session token, card, date range, requested page and a page size of 20.
        presenter.loadRecharges(BaseApplication.getInstance().getToken(), cardNo, startTime, endTime, currentPage, "20");
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                YKTCardRechargeListData rechargeInfo = (YKTCardRechargeListData) response.getData();

                // On the first recharge response of a refresh the old recharge records are
                // dropped; firstPage is not reset here so the consume response that follows also
                // clears its list.
                if(firstPage){
                    holder.getYktCardRechargeDataList().clear();
                }

                // Page numbers come back as strings; storing them in holder lets load-more and the
                // no-more footer check know how far recharges have gone.
                int pageNo = Integer.parseInt(rechargeInfo.getPageNo());
                int totalPage = Integer.parseInt(rechargeInfo.getTotalPage());
                holder.setYktCardRechargePage(pageNo);
                holder.setYktCardRechargemaxPage(totalPage);
                if(!rechargeInfo.getResultList().isEmpty()) {
                    holder.getYktCardRechargeDataList().addAll(rechargeInfo.getResultList());
                }

                // Chains into the next consume page using the activity's card number; loading
                // stays true through this call and is cleared only when the consume request ends.
                loadConsumePage(CradTransactionHistoryOneActivity.this.cardNo,holder.getYktCardConsumePage()+1+"");
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failed recharge page ends the chain here, so no consume page is loaded and the
                // list keeps its previous contents.
                adapter.showLoadFailedFoot();
                mRefreshLayout.setRefreshing(false);
                loading = false;
            }
        });
    }



    /**
     * 消费数据
     */
    public void loadConsumePage(String cardNo, String currentPage) {
        if (!checkLogin()) {
            return;
        }

        String startTime = null;
        String endTime = null;
        // Same range selection as loadRechargePage, so both record lists cover the same period.
        switch (selectedIndex) {
            //最近7天
            case 0:
                startTime = daysAgo(7);
                endTime = daysAgo(0);
                break;
            //最近30天
            case 1:
                startTime = daysAgo(30);
                endTime = daysAgo(0);
                break;
            default:
                startTime = daysAgo(30);
                endTime = daysAgo(0);
                break;
        }
        // Set here as well because load-more can call this method directly, with no recharge
        // request before it.
        this.loading = true;
        presenter.loadConsumes(BaseApplication.getInstance().getToken(), cardNo, startTime, endTime, currentPage, "20");
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                YKTCardConsumeListData cardInfo = (YKTCardConsumeListData) response.getData();



                // Clearing firstPage here ends the refresh, so later pages append instead of
                // replacing.
                if(firstPage){
                    holder.getYktCardConsumeDataList().clear();
                    firstPage = false;
                }

                int pageNo = Integer.parseInt(cardInfo.getPageNo());
                int totalPage = Integer.parseInt(cardInfo.getTotalPage());
                holder.setYktCardConsumePage(pageNo);
                holder.setYktCardConsumemaxPage(totalPage);
                if(!cardInfo.getResultList().isEmpty()) {
                    holder.getYktCardConsumeDataList().addAll(cardInfo.getResultList());
                }

                // The shown list is rebuilt in full from both accumulated lists on every consume
                // page, so recharge pages fetched earlier in the chain appear only now.
                dataList.clear();

                dataList.addAll(CradTransactionHistoryData.getData(holder.getYktCardRechargeDataList(), holder.getYktCardConsumeDataList()));

                adapter.notifyDataSetChanged();


                // The no-more footer needs both sources exhausted; for example, recharges at page
                // 2 of 2 but consumes at page 1 of 3 remove the footer so load-more can fetch
                // consume page 2.
                if(holder.getYktCardRechargePage() >= holder.getYktCardRechargemaxPage() && pageNo >= totalPage){
                    adapter.showNoMoreFoot();
                }
                else{
                    adapter.removeFoot();
                }

                mRefreshLayout.setRefreshing(false);
                loading = false;
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                adapter.showLoadFailedFoot();
                mRefreshLayout.setRefreshing(false);
                loading = false;
            }
        });
    }

    /**
     * Thin wrapper over DateUtil.getDateDaysAgo; 0 is used as the end of every range.
     */
    private String daysAgo(int number) {
        return DateUtil.getDateDaysAgo(number);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity is torn down.
        releasePresenters();
        super.onDestroy();
    }

    private void releasePresenters() {
        if (presenter != null) {
            presenter.cancelRecharges();
        }
        if (presenter2 != null) {
            presenter2.cancelConsumes();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cradtransactionhistoryone_activity;
    }


    /**
     * Stores the position as the time range, shows that option's label in the title, closes the
     * popup and reloads from the first page with the new range.
     */
    private TopPopupAdapter.OnPopupItemClickListener popupListener = new TopPopupAdapter.OnPopupItemClickListener() {
        @Override
        public void onItemClick(int position) {
            selectedIndex = position;
            String title = timeOptions.get(position);
            tvTitleName.setText(title);
            popup.dismiss();

            //刷新数据
            refreshList();
        }
    };
}
