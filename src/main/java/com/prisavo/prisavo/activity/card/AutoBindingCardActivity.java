/*
 * Screen that lists the cards found for the logged-in user's card_id and binds the one the user
 * taps. initViews wires the list and back button, then loadCards asks the presenter's createCard
 * for the cards, and the answer fills the cards list that the adapter shares. A tap calls
 * bindCard, which sends payCard with that card number and, on success, opens
 * BindingCardStatusActivity. Both requests go through one presenter, each installing its own
 * callback just before it is sent, and both stop early when checkLogin fails.
 */
package com.prisavo.prisavo.activity.card;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.AutoBindingCardAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.CardInfoData;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动绑卡: lists the cards firstBinding finds under the user's ID number; tapping one binds it with
 * simpleBinding (no balance, as the card-number tab does) and opens BindingCardStatusActivity.
 * With no card found it goes on to ReadCardActivity, as HomeFragment does.
 */
public class AutoBindingCardActivity extends BaseActivity {

    private CardPresenter2 presenter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and never
     * reassigned, and notifyDataSetChanged must follow each change.
     */
    private List<CardListData> cards = new ArrayList<>();
    private AutoBindingCardAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new CardPresenter2(this);
        adapter = new AutoBindingCardAdapter(this, cards);
        ListView list = (ListView) findViewById(R.id.autobindingcard_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cards directly because the adapter shows that list in the same
                // order.
                bindCard(cards.get(position).getCard_no());
            }
        });
        findViewById(R.id.autobindingcard_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadCards();
    }

    private void loadCards() {
        if (!checkLogin()) {
            return;
        }
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Unchecked cast to the list payload; only each entry's card number is copied into
                // a CardListData for the adapter.
                ListResponse<CardInfoData> data = (ListResponse<CardInfoData>) response.getData();
                // Clearing first keeps a repeated load from showing cards twice; a null payload or
                // a null list leaves the list empty.
                cards.clear();
                if (data != null && data.getList() != null) {
                    for (CardInfoData info : data.getList()) {
                        CardListData card = new CardListData();
                        card.setCard_no(info.getCard_no());
                        cards.add(card);
                    }
                }
                adapter.notifyDataSetChanged();
                // With no card found, the toast is followed by the card-reading screen, and this
                // screen closes so that back does not return to an empty list.
                if (cards.isEmpty()) {
                    ToastUtils.showLong(getSelf(), "您名下未绑定桂民卡");
                    openActivity(ReadCardActivity.class);
                    finish();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A null response has no message of its own, so a fixed network text is shown
                // instead.
                ToastUtils.showLong(getSelf(), response != null ? response.getMsg() : "网络异常，请重试");
            }
        });
        // Sends the token and the user's card_id; the two trailing arguments are null.
        presenter.createCard(BaseApplication.getInstance().getToken(),
                BaseApplication.getInstance().getUserData().getCard_id(), null, null);
    }

    private void bindCard(String cardNo) {
        if (!checkLogin()) {
            return;
        }
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                openActivity(BindingCardStatusActivity.class);
                finish();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ToastUtils.showLong(getSelf(), response != null ? response.getMsg() : "无此卡记录！");
            }
        });
        // On success the status screen replaces this one; on failure the user stays on the list
        // and may tap again.
        presenter.payCard(BaseApplication.getInstance().getToken(), cardNo, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.autobindingcard_activity;
    }
}
