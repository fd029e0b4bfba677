/*
 * Lists the logged-in user's highway vehicles, loading the list on every onResume and on each
 * swipe-to-refresh. loadCars starts fetchCardInfo and then hands the presenter a callback that
 * refills carList in place and stops the refresh indicator. unbindCar asks for confirmation, then
 * sends an unbind request by car number through the same presenter with its own callback, and
 * closes the screen on success. carList is the same list object the adapter displays, so it is
 * changed in place and notifyDataSetChanged is called afterwards.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.HighWayVehicleManagementAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.List;

public class HighWayVehicleManagementActivity extends BaseActivity {

    private CardPresenter2 presenter;

    @BindView(R.id.highway_vehicle_management_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.highway_vehicle_management_recyclerview)
    protected RecyclerView mRecyclerView;

    private HighWayVehicleManagementAdapter adapter;
    /**
     * The adapter is built with this list instance, so clear and addAll must modify it in place
     * rather than replace it.
     */
    public List<CarData> carList = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new CardPresenter2(this);
        initRecyclerView();
    }

    @OnClick(R.id.highway_ll_back)
    public void OnClickBack() {
        finish();
    }

    @OnClick(R.id.highway_tv_add_car)
    public void OnClickAddCar() {
        startActivityIfLoggedIn(HighWayAddCarActivity.class);
    }

    private void initRecyclerView() {
        adapter = new HighWayVehicleManagementAdapter(this, carList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // which lets it skip a relayout on each refresh.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCars();
            }
        });
    }

    public void loadCars() {

        // When the user is logged out, the method returns without changing the list, the adapter
        // or the refresh indicator.
        if (!BaseApplication.getInstance().isLogin()) {
            return;
        }

        presenter.fetchCardInfo(BaseApplication.getInstance().getToken(), true);
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ListResponse<CarData> responses = (ListResponse<CarData>) response.getData();
                // The list is cleared before the result is checked, so an empty or null result
                // removes previously shown cars from the screen.
                carList.clear();
                // A null or empty result leaves the list empty and stops the refresh indicator.
                if (responses == null || responses.getList().isEmpty()) {
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                carList.addAll(responses.getList());
                adapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);

                // The no-more footer is shown after any non-empty load because fetchCardInfo takes
                // no page index and returns the whole list at once.
                adapter.showNoMoreFoot();
            }

            // Failures stop the refresh indicator and show a message, and the list keeps its current contents.
            @Override
            public void notifyFailure(ApiResponse response) {
                mRefreshLayout.setRefreshing(false);
                if (response != null) {
                    ToastUtils.showLong(HighWayVehicleManagementActivity.this, response.getMsg());
                } else {
                    ToastUtils.showLong(HighWayVehicleManagementActivity.this, "加载失败，请检查网络");
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog. Cancelling or dismissing it does nothing, because onDismiss is
     * empty.
     */
    public void unbindCar(final CarData car) {
        new ConfirmDialog(this, "是否解绑该车辆?", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Login is checked again when the user confirms, and a logged-out user gets no
                // request and no message.
                if (BaseApplication.getInstance().isLogin()) {
                    presenter.unbindDevice(BaseApplication.getInstance().getToken(), car.getCar_no());
                    presenter.setCallback(new ResultCallback() {
                        @Override
                        public void notifySuccess(ApiResponse response) {
                            ToastUtils.showLong(HighWayVehicleManagementActivity.this, "解绑成功");
                            // On success the screen finishes instead of reloading, so the list is
                            // next refreshed in whichever screen's onResume runs after this one.
                            finish();
                        }

                        @Override
                        public void notifyFailure(ApiResponse response) {
                            if (response != null) {
                                ToastUtils.showLong(HighWayVehicleManagementActivity.this, response.getMsg());
                            } else {
                                ToastUtils.showLong(HighWayVehicleManagementActivity.this, "解绑失败，请检查网络");
                            }
                        }
                    });
                }
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens in onResume, returning from HighWayAddCarActivity fetches the
        // list again and shows a car just added.
        loadCars();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_vehicle_management;
    }
}
