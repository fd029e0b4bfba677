/*
 * Lists the user's saved passengers and returns the selected ones to the caller. initViews creates
 * the presenter and the shared persons list, connects the RecyclerView adapter to that list, then
 * requests passengers, and the callback refills the list in place. Tapping a row opens
 * PersonAddActivity in edit mode and the add button opens it in add mode; when either returns
 * RESULT_OK the list reloads. confirm requires at least one entry in checkedPersons and returns
 * that list as a Serializable extra.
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
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderLoadPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonManagerActivity extends BaseActivity {

    @BindView(R.id.my_recyclerview)
    protected RecyclerView mRecycleView;

    private PersonsAdapter personsAdapter;

    /**
     * Shared with personsAdapter; it is always changed in place so the adapter's reference stays
     * valid.
     */
    private List<UserPersonData> persons;
    /**
     * Public and mutable; confirm returns whatever it holds at that moment.
     */
    public List<UserPersonData> checkedPersons = new ArrayList<>();

    public OrderLoadPresenter dataManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_manager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        dataManager = new OrderLoadPresenter(this);
        // The list must exist before setupRecyclerView hands it to the adapter.
        persons = new ArrayList<>();
        setupRecyclerView();
        loadPersons();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setupRecyclerView(){
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);
        // Draws dividers between rows in the line_gray colour.
        RecyclerView.ItemDecoration itemDecoration = new MyDividerItemDecoration(this,
                1, 1, R.color.line_gray);
        mRecycleView.addItemDecoration(itemDecoration);

        personsAdapter = new PersonsAdapter(this, persons, 3);
        mRecycleView.setAdapter(personsAdapter);

        /*乘车人点击监听*/
        personsAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            // Passes the tapped person's fields with type 2 so PersonAddActivity opens filled in
            // for editing; request code 2 routes its result to onActivityResult.
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getSelf(), PersonAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                bundle.putString("service_no", persons.get(position).getService_no());
                bundle.putString("name", persons.get(position).getName());
                bundle.putString("idcard", persons.get(position).getIdcard());
                bundle.putString("mobile", persons.get(position).getMobile());
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });
    }

    public void loadPersons(){
        dataManager.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Clearing first makes each reload replace the rows, so the list after an add or
                // edit shows only what the latest response returned.
                persons.clear();
                persons.addAll(((ListResponse) response.getData()).getList());
                personsAdapter.notifyDataSetChanged();
                personsAdapter.showNoMoreFoot();
            }

            // Failures are ignored and the list keeps its previous rows.
            @Override
            public void notifyFailure(ApiResponse response) {
            }
        });
        dataManager.loadOrderDetail(BaseApplication.getInstance().getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 (add) and 2 (edit) are handled the same way: only RESULT_OK reloads, so backing
        // out leaves the list unchanged.
        switch (requestCode)
        {
            case 1:
                if(resultCode == RESULT_OK){
                    loadPersons(); //重新刷新数据
                }
                break;
            case 2:
                if(resultCode == RESULT_OK){
                    loadPersons(); //重新刷新数据
                }
                break;
        }
    }

    @OnClick(R.id.ll_add)
    public void add(){
        // No extras are passed, so PersonAddActivity stays in its default add mode; request code 1
        // marks this flow in onActivityResult.
        openActivityForResult(PersonAddActivity.class, 1);
    }

    @OnClick(R.id.tv_confirm)
    public void confirm(){
        // An empty selection shows a toast and keeps the screen open.
        if(checkedPersons.size() == 0){
            ToastUtils.showShort(this, "至少选择一个乘车人");
            return;
        }
        Intent intent = new Intent();
        // The cast to Serializable holds for the ArrayList this field is created with.
        intent.putExtra("checkedList", (Serializable) checkedPersons);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.customized_back)
    public void onClickBack(){
        this.finish();
    }
}
