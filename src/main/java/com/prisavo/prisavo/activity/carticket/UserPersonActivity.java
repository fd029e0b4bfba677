/*
 * Shows the rider list fetched with the app's token in a RecyclerView whose adapter shares the
 * persons list. Tapping a row opens PersonAddActivity in edit mode (type 2) with that rider's
 * fields under request code 2. The add button opens PersonAddActivity under request code 1. When
 * either screen returns RESULT_OK, the list is fetched again and its contents are replaced.
 */
package com.prisavo.prisavo.activity.carticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.PersonsAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.UserPersonData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.MyDividerItemDecoration;
import com.prisavo.prisavo.network.OrderLoadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车人列表
 */
public class UserPersonActivity extends BaseActivity {

    @BindView(R.id.my_recyclerview)
    protected RecyclerView mRecycleView;

    public OrderLoadPresenter personPresenter;

    /**
     * The adapter holds this same list instance. It must be changed in place with clear and
     * addAll, not reassigned, or the adapter would keep showing the old data.
     */
    private List<UserPersonData> persons;

    private PersonsAdapter personsAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        personPresenter = new OrderLoadPresenter(this);
        // Created before initRecyclerView because the adapter is constructed with this list.
        persons = new ArrayList<>();
        initRecyclerView();
        loadPersons();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 绑定数据
     */
    public void initRecyclerView() {
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, R.color.line_gray));

        personsAdapter = new PersonsAdapter(this, persons, 1);
        mRecycleView.setAdapter(personsAdapter);

        personsAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getSelf(), PersonAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Rows are read by position from persons, which is also the adapter's backing
                // list, so the position lines up with the tapped row.
                bundle.putString("service_no",persons.get(position).getService_no());
                bundle.putString("name",persons.get(position).getName());
                bundle.putString("idcard",persons.get(position).getIdcard());
                bundle.putString("mobile",persons.get(position).getMobile());
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 加载联系人列表
     */
    public void loadPersons() {
        personPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                // Clearing first makes a reload replace the rows instead of appending a second
                // copy. An empty result leaves an empty list with the no-more footer.
                persons.clear();
                persons.addAll(((ListResponse) apiResponse.getData()).getList());
                personsAdapter.notifyDataSetChanged();
                personsAdapter.showNoMoreFoot();
            }

            // On failure the current rows stay as they are, and no message is shown.
            @Override
            public void notifyFailure(ApiResponse apiResponse) {
            }
        });

        // The callback is registered on the presenter first, and the token-based call follows it.
        personPresenter.loadOrderDetail(BaseApplication.getInstance().getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from the add button and code 2 from a row edit. Other codes, and any result
        // other than RESULT_OK, leave the list unchanged.
        switch (requestCode) {
            case 1:
            case 2:
                //添加、修改成功
                if(resultCode == RESULT_OK){
                    loadPersons();
                }
                break;
        }
    }

    @OnClick(R.id.tic_add)
    public void add() {
        openActivityForResult(PersonAddActivity.class, 1);
    }

    @OnClick(R.id.customized_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_person;
    }
}
