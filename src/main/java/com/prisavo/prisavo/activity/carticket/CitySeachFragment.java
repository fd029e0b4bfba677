/*
 * Runs a city or station search inside SelectCityActivity and lists the matches for the user to
 * pick. The host's type decides the mode: departure cities (searchType 1) are fetched through
 * loadOrderPage, and arrival stations through loadOrderByIndex, which needs a departure city
 * already chosen on the host. search() validates the input and starts the request. The callback
 * set in setListeners fills the matching list, builds the display names in the same order and
 * swaps the hint panel for the list. A tapped row is sent back to the host by position, so the
 * data list and the adapter contents must stay aligned.
 */
package com.prisavo.prisavo.activity.carticket;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.ReachStationsData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.network.OrderLoadPresenter;

import java.util.ArrayList;
import java.util.List;

public class CitySeachFragment extends BaseFragment {

    @BindView(R.id.lv_result)
    protected ListView lv_result;

    @BindView(R.id.tv_result)
    protected TextView tv_result;

    @BindView(R.id.rl_image)
    protected RelativeLayout rl_image;

    @BindView(R.id.ll_list)
    protected LinearLayout ll_list;

    /**
     * 是否是出发地查询
     */
    public int searchType = 1;
    /**
     * ListView的适配器
     */
    private ArrayAdapter adapter;
    /**
     * 出发地查询
     */
    public List<DepartCityData> departCities = new ArrayList<>();
    /**
     * 目标地查询
     */
    public List<ReachStationsData> reachStations = new ArrayList<>();
    /**
     * 存储ListView需要展示的内容
     */
    public String[] itemNames = new String[]{};

    /**
     * Created in initViews; search must not be called before that.
     */
    public OrderLoadPresenter presenter;

    public CitySeachFragment() {
    }

    public static CitySeachFragment newInstance() {
        Bundle args = new Bundle();
        CitySeachFragment fragment = new CitySeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The fragment must be attached to a SelectCityActivity, or this cast throws
        // ClassCastException; the mode is read only once, here.
        searchType = ((SelectCityActivity) getActivity()).type;
        tv_result.setText("矮油～～至少输入两个文字哦");

        presenter = new OrderLoadPresenter(getContext());
        setListeners();
    }

    public void setListeners() {
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the data list directly because itemNames was built from it in
                // the same order; for example, row 2 returns departCities.get(2).
                if (searchType == 1) {
                    ((SelectCityActivity) getActivity()).returnDepartCity(departCities.get(position));
                } else {
                    ((SelectCityActivity) getActivity()).returnReachStations(reachStations.get(position));
                }
            }
        });
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(final ApiResponse apiResponse) {
                // Drops the previous adapter and names before the new result is stored, so an
                // empty result leaves no old rows behind.
                lv_result.setAdapter(null);
                itemNames = new String[]{};
                if (searchType == 1) {
                    departCities.clear();
                    // The response data is cast to ListResponse, whose list is expected to hold
                    // DepartCityData in this mode.
                    departCities.addAll(((ListResponse) apiResponse.getData()).getList());
                    // On an empty result the list stays hidden, as search() left it, and only the
                    // message text changes.
                    if (departCities.size() == 0) {
                        tv_result.setText("抱歉，这里暂未开通车票预定！");
                    } else {
                        itemNames = new String[departCities.size()];
                        int index = 0;
                        for (DepartCityData city : departCities) {
                            itemNames[index] = city.getFindname();
                            index++;
                        }
                        //创建一个ArrayAdapter将数据封装，然后将数据展示到UI
                        adapter = new ArrayAdapter(getActivity(), R.layout.lv_city_item, R.id.tv_lv_city, itemNames);
                        //将适配器设置到ListView中去
                        lv_result.setAdapter(adapter);
                        // The list and the hint panel swap only when there is something to show.
                        ll_list.setVisibility(View.VISIBLE);
                        rl_image.setVisibility(View.GONE);
                    }
                } else {
                    // Arrival stations are handled the same way, with names taken from getName
                    // instead of getFindname.
                    reachStations.clear();
                    reachStations.addAll(((ListResponse) apiResponse.getData()).getList());
                    if (reachStations.size() == 0) {
                        tv_result.setText("抱歉，这里暂未开通车票预定！");
                    } else {
                        itemNames = new String[reachStations.size()];
                        int index = 0;
                        for (ReachStationsData city : reachStations) {
                            itemNames[index] = city.getName();
                            index++;
                        }
                        //创建一个ArrayAdapter将数据封装，然后将数据展示到UI
                        adapter = new ArrayAdapter(getActivity(), R.layout.lv_city_item, R.id.tv_lv_city, itemNames);
                        //将适配器设置到ListView中去
                        lv_result.setAdapter(adapter);
                        ll_list.setVisibility(View.VISIBLE);
                        rl_image.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void notifyFailure(final ApiResponse apiResponse) {
                // A failure keeps the hint panel and the previous list data; only the message
                // changes.
                tv_result.setText("请求出错了~~");
            }
        });

    }

    /**
     * search must not be null, since its length is read; each call first hides the list and shows
     * the hint panel.
     */
    public void search(String search) {
        LogUtil.logInfoWithTag(simpleName, "onSeach---" + search);
        ll_list.setVisibility(View.GONE);
        rl_image.setVisibility(View.VISIBLE);
        // Fewer than two characters sends no request; for example, a one-character query only
        // shows the hint again.
        if (search.length() < 2) {
            tv_result.setText("矮油～～至少输入两个文字哦");
            return;
        }
        tv_result.setText("搜索中...");
        if (searchType == 1) {
            presenter.loadOrderPage(search);
        } else {
            // Arrival stations are searched within the chosen departure city, so no request is
            // made until one is chosen.
            if (((SelectCityActivity) getActivity()).departCityData == null) {
                tv_result.setText("请先选择目标城市！");
                return;
            }
            int index_city = ((SelectCityActivity) getActivity()).departCityData.getId();
            presenter.loadOrderByIndex(search, index_city);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_seach_result;
    }
}
