/*
 * Shows the city picker for one tab: a list of saved depart/reach pairs read from
 * CarTicketHistoryStore and, only when the type argument is 1, a hot-city list filled from a
 * network request. newInstance stores the tab type in the arguments, and initViews reads it into
 * cityType before anything is built. initViews then loads history, fills the history ListView, and
 * either sets up the hot list or hides its container. Clicks pass results back by casting the host
 * activity to SelectCityActivity, so the fragment must be hosted there.
 */
package com.prisavo.prisavo.activity.carticket;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.GkxCityAdapter;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.ReachStationsData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.CarTicketHistoryStore;
import com.prisavo.prisavo.network.OrderLoadPresenter;

import java.util.ArrayList;
import java.util.List;

public class HotCityFragment extends BaseFragment {

    @BindView(R.id.ll_hot_city)
    protected LinearLayout ll_hot_city;

    @BindView(R.id.ll_clear)
    protected LinearLayout ll_clear;

    @BindView(R.id.lv_history)
    protected ListView lv_history;
    @BindView(R.id.my_recyclerview)
    protected RecyclerView mRecycleView;

    /**
     * Created only in setupHotCityList, so it stays null when cityType is not 1.
     */
    public GkxCityAdapter cityAdapter;

    public OrderLoadPresenter dataManager;

    /**
     * Backing list shared with cityAdapter; loadHotCities refills it in place so the adapter keeps
     * the same reference.
     */
    private List<DepartCityData> hotCities;

    /**
     * Parallel lists: index i of historyDeparts pairs with index i of historyReaches, both for row
     * titles and for clicks.
     */
    private List<DepartCityData> historyDeparts;
    private List<ReachStationsData> historyReaches;



    private final int itemLayout = R.layout.lv_city_item;

    /**
     * Tab type taken from the arguments; 1 shows hot cities and any other value hides that
     * section. Stays 1 when no arguments were set.
     */
    public int cityType = 1;
    /**
     * Starts as an empty array so setupHistoryList can test its length without a null check; it is
     * replaced only when history exists.
     */
    private String[] historyItems = new String[]{};


    /**
     * The position becomes the "type" argument read back in initViews, so newInstance(1) gives the
     * tab with hot cities.
     */
    public static HotCityFragment newInstance(int position){
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        HotCityFragment hotCityFragment = new HotCityFragment();
        hotCityFragment.setArguments(bundle);
        return hotCityFragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            int intExtra = getArguments().getInt("type");
            cityType = intExtra;
        }
        // The presenter must exist before loadHotCities sets its callback on it.
        dataManager = new OrderLoadPresenter(getContext());
        // History is loaded first because setupHistoryList only reads historyItems.
        this.loadHistory();
        this.setupHistoryList();
        if(cityType == 1){ //出发城市
            setupHotCityList();
        } else {
            ll_hot_city.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_list;
    }

    private void loadHistory(){
        CarTicketHistoryStore historyStore = new CarTicketHistoryStore(getActivity());
        historyDeparts = historyStore.getDepartCityHistory();
        historyReaches = historyStore.getReachStationsHistory();
        // Titles are built only when depart history exists; otherwise historyItems keeps the empty
        // array.
        if(!historyDeparts.isEmpty()){
            String[] titles = new String[historyDeparts.size()];
            for(int i=0;i<historyDeparts.size();i++){
                // Joins the depart name and the reach name with "---", so depart X and reach Y
                // give the row title "X---Y".
                titles[i] = historyDeparts.get(i).getFindname() +"---"+ historyReaches.get(i).getName();
            }
            historyItems = titles;
        }
    }

    public void setupHistoryList(){
        // With no history the clear button is not made visible and no adapter is set.
        if(historyItems.length == 0){
            return;
        }
        ll_clear.setVisibility(View.VISIBLE);
        // Each title is placed into the tv_lv_city text view of the city item layout.
        lv_history.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.lv_city_item, R.id.tv_lv_city, historyItems));
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The clicked row position indexes both history lists and returns the matching depart
            // city and reach station as one pair.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SelectCityActivity)getActivity()).returnCityPair(historyDeparts.get(position), historyReaches.get(position));
            }
        });
    }

    public void setupHotCityList(){
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Tells RecyclerView that changes to its content do not change its own size.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(layoutManager);

        hotCities = new ArrayList<>();
        cityAdapter = new GkxCityAdapter(getContext(), hotCities);
        mRecycleView.setAdapter(cityAdapter);
        cityAdapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores taps while the list is still empty, before the first load has filled it.
                if(!hotCities.isEmpty()){
                    ((SelectCityActivity)getActivity()).returnDepartCity(hotCities.get(position));
                }
            }
        });

        // The request starts only after the adapter and listener exist, so the callback can notify
        // cityAdapter.
        loadHotCities();
    }

    private void loadHotCities(){
        dataManager.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                hotCities.clear();
                // The response data is cast to ListResponse, and its list supplies the
                // DepartCityData rows.
                hotCities.addAll(((ListResponse) response.getData()).getList());
                cityAdapter.notifyDataSetChanged();
            }

            // On failure the hot list keeps what it held, which is empty on the first load.
            @Override
            public void notifyFailure(ApiResponse response) {

            }
        });
        // Passes "gkx_basedata" and "hot_city" to the presenter; the result arrives through the
        // callback set above.
        dataManager.loadAllOrders("gkx_basedata", "hot_city");
    }

    /**
     * 清除历史信息
     */
    @OnClick(R.id.ll_clear)
    public void clear(){
        // Clears only the stored history; historyDeparts, historyReaches and historyItems keep
        // their old contents.
        new CarTicketHistoryStore(getActivity()).clearHistory();
        ll_clear.setVisibility(View.GONE);
        // Removing the adapter empties the visible history list.
        lv_history.setAdapter(null);
    }
}
