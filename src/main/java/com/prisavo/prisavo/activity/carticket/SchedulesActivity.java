/*
 * Lists the bus runs from a departure city to a destination station on one date and lets the user
 * change the date, sort and filter them. Each date change goes through updateDateView, which
 * resets the day buttons and calls requestSchedules; that clears both lists and queries
 * OrderLoadPresenter, whose callback stores the raw response in allSchedules and rebuilds
 * schedules from a deep copy, dropping runs too close to now and, when set, runs not marked
 * buyable. schedules is the list the adapter draws, changed in place by the pay filter, company
 * filter popup and sort headers, which keep at most one sort active.
 */
package com.prisavo.prisavo.activity.carticket;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.SchedulesAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.ReachStationsData;
import com.prisavo.prisavo.bean.SchedulesData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.MyDividerItemDecoration;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderLoadPresenter;
import com.prisavo.prisavo.widget.DatePickerPopup;
import com.prisavo.prisavo.widget.FilterPopup;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SchedulesActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.my_swiperefreshlayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.my_recyclerview)
    protected RecyclerView mRecycleView;

    @BindView(R.id.tv_resultNum)
    protected TextView tv_resultNum;
    @BindView(R.id.tv_date)
    protected TextView tv_date;
    @BindView(R.id.ll_date)
    protected LinearLayout ll_date;
    @BindView(R.id.tv_prev)
    protected TextView tv_prev;
    @BindView(R.id.tv_next)
    protected TextView tv_next;

    @BindView(R.id.schedules_list_time)
    protected TextView schedules_list_time;
    @BindView(R.id.schedules_list_money)
    protected TextView schedules_list_money;
    @BindView(R.id.schedules_list_pay)
    protected TextView schedules_list_pay;

    boolean forceRefresh = true;
    /**
     * Becomes true on the first showDatePicker and stays true; only after that do previous and
     * next day clicks also move the popup's date.
     */
    boolean datePickerShown = false;

    private OrderLoadPresenter requester;
    private SchedulesAdapter adapter;
    /**
     * Raw runs from the latest response; requestSchedules clears it and notifySuccess appends to
     * it.
     */
    private List<SchedulesData> allSchedules;
    /**
     * This is the list instance handed to SchedulesAdapter, so it is only cleared and refilled,
     * never reassigned, or the adapter would keep drawing the old list.
     */
    private List<SchedulesData> schedules;

    private DatePickerPopup datePopup;

    /**
     * Query inputs read from the launch Intent; checkDate is a yyyy-MM-dd string that is compared
     * with getToday and changed by the date controls.
     */
    public DepartCityData departCity;
    public ReachStationsData reachStations;
    public String checkDate;

    @Override
    protected void initViews() {
        super.initViews();
        requester = new OrderLoadPresenter(this);


        // The lists and map must exist before initRecyclerView hands schedules to the adapter and
        // before initData starts the first request.
        allSchedules = new ArrayList<>();
        schedules = new ArrayList<>();
        departOrgNames = new ArrayList<>();
        schedulesByOrg = new HashMap<>();

        // datePickerCallback is set by a field initializer, so it is already non-null when this
        // line runs.
        datePopup = new DatePickerPopup(this, datePickerCallback);

        initRecyclerView();
        initData();
    }

    public void initData(){
        // 获取上个界面传过来的数据
        departCity = (DepartCityData)getIntent().getSerializableExtra("departCityData");
        reachStations = (ReachStationsData) getIntent().getSerializableExtra("reachStationsData");
        checkDate = getIntent().getStringExtra("checkDate");
        // Listeners are set before updateDateView because setOnClickListener makes a view
        // clickable again, which would undo setClickable(false) on a button for an out-of-range
        // day.
        tv_next.setOnClickListener(this);
        tv_prev.setOnClickListener(this);

        // 显示结果总数和时间信息
        updateResultCount();
        // updateDateView ends by calling requestSchedules, so this sends the first query.
        updateDateView();
        requester.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // requestSchedules emptied allSchedules before the query, so after this it holds
                // only this response.
                allSchedules.addAll(((ListResponse)response.getData()).getList());
                List<SchedulesData> schedulesDatas = new ArrayList<>();
                try {
                    // Filtering works on a serialized copy so the removals below leave
                    // allSchedules whole for grouping and the pay filter; if copying throws, the
                    // empty list stays and no runs are shown.
                    schedulesDatas = deepCopy(allSchedules);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if(schedulesDatas != null){

                    // On today's date, a run is dropped when it has departed or leaves in less
                    // than 30 minutes. Example: now 10:00, runs at 08:00 and 10:20 are removed; a
                    // run at 10:40 gives {0,0,40,0} and is kept.
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                    for (int i=0; i<schedulesDatas.size(); i++){
                        // The trailing && binds tighter than ||, so this reads: today, and either
                        // already departed or zero whole hours and under 30 minutes away; days
                        // need no check because both times fall on the same date.
                        if(checkDate.equals(getToday()) && ((checkDate+" "+schedulesDatas.get(i).getDeparttime()).compareTo(now) < 0
                                || getTimeDifference(checkDate+" "+schedulesDatas.get(i).getDeparttime())[1] == 0 && getTimeDifference(checkDate+" "+schedulesDatas.get(i).getDeparttime())[2] < 30)){

                            // Stepping i back keeps the loop on the element that slid into the
                            // removed slot.
                            schedulesDatas.remove(i);
                            i--;
                        }
                    }
                }
                for(SchedulesData sch : schedulesDatas){
                    // payFilter 1 keeps every run; 2 keeps only runs whose sell state reads 可购.
                    if(payFilter == 1 || sch.getIscansellToStr().equals("可购")){
                        schedules.add(sch);
                    }
                }
                // Groups are built from allSchedules, the whole response, not from the filtered
                // list.
                groupByDepartOrg();

                // The sort chosen before the refresh is applied again to the new data; at most one
                // of the two values is non-zero.
                if(timeSort !=0)
                    sortByTime();
                if(priceSort !=0)
                    sortByPrice();

                adapter.notifyDataSetChanged();

                adapter.showNoMoreFoot();
                mRefreshLayout.setRefreshing(false);
                updateResultCount();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // On failure the lists stay empty, since requestSchedules cleared them, and only
                // the spinner and footer are reset.
                adapter.showNoMoreFoot();
                mRefreshLayout.setRefreshing(false);
                ToastUtils.showShort(getApplicationContext(), "请求出错");
            }
        });
    }

    /**
     * Uses the same yyyy-MM-dd pattern as checkDate, so the two strings can be compared with
     * equals.
     */
    public String getToday() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateToStr = sdf.format(d);
        return dateToStr;
    }

    /**
     * Returns {days, hours, minutes, seconds} between now and endTime, both cut to whole minutes.
     * The gap is absolute, so a past time gives positive values, and seconds is always 0. Example:
     * now 10:00 and endTime 11:45 on the same day give 105 minutes, which becomes {0,1,45,0}. A
     * parse error leaves the result all zeros.
     */
    public long[] getTimeDifference(String endTime){
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting now and parsing it back drops the seconds, so both ends are whole minutes.
        String startTime = sf.format(d);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long day = 0;
        long hour = 0;
        long minute =0;
        long second = 0;
        try {
            Date begin = df.parse(startTime);
            Date end = df.parse(endTime);

            long between = 0;
            //防止开始时间》结束时间，出现负数

            if (begin.getTime() < end.getTime()) {
                between = (end.getTime() - begin.getTime());


            } else {
                between = (begin.getTime() - end.getTime());

            }

            // Each unit subtracts the larger units already counted, so hour stays within 0-23 and
            // minute within 0-59.
            day = between / (24 * 60 * 60 * 1000);
            hour = (between / (60 * 60 * 1000) - day * 24);
            minute = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long[] time = {day , hour , minute , second};
        return time;
    }

    /**
     * 启动该Activity所需的数据封装在intent中，如查询条件
     * @param departCity
     * @param reachStations
     * @param checkDate
     */
    public static void start(Context context, DepartCityData departCity, ReachStationsData reachStations, String checkDate){
        // initData reads these extras back under the same three keys.
        Intent intent = new Intent(context, SchedulesActivity.class);
        // 把bean对象作为一个extra
        intent.putExtra("departCityData", departCity);
        intent.putExtra("reachStationsData", reachStations);
        intent.putExtra("checkDate", checkDate);
        context.startActivity(intent);
    }

    /**
     * Sets up the list, pull-to-refresh and row clicks; schedules must already exist, because the
     * adapter keeps that list.
     */
    public void initRecyclerView(){
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);

        // 添加分割线
        mRecycleView.addItemDecoration(new MyDividerItemDecoration(this, 1,
                50, R.color.transparent));

        // 添加适配器
        adapter = new SchedulesAdapter(this, schedules);
        mRecycleView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceRefresh = true;
                // Pull-to-refresh runs the same query again with the current inputs.
                requestSchedules();
            }
        });

        // 点击item
        adapter.setOnClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click anywhere on a row flips that row's ticket_tog toggle.
                ToggleButton tog_ticket = (ToggleButton) view.findViewById(R.id.ticket_tog);
                tog_ticket.toggle();
            }
        });
    }


    // ---------------------------------------------------------------------------- 筛选相关
    // 所有班次按班车公司分组，{'公司名称':[公司对应的班次信息，] }
    private HashMap<String, List<SchedulesData>> schedulesByOrg;
    // 所有班车公司名
    private List<String> departOrgNames;
    // 公司筛选状态，与departOrgNames一一对应
    private boolean[] checkedFlags;
    /**
     * Rebuilds the company grouping from allSchedules. Each new company name is appended to
     * departOrgNames in first-seen order and gets its own list, and later runs of that company
     * join the list. checkedFlags is recreated all false with one slot per name, so filter choices
     * are reset on every response. Example: runs from companies A, B, A give names [A, B], A with
     * 2 runs, B with 1, flags [false, false].
     */
    private void groupByDepartOrg(){
        schedulesByOrg.clear();
        departOrgNames.clear();

        for(SchedulesData sch : allSchedules){
            if(schedulesByOrg.containsKey(sch.getDepartorgname())){
                // 如果已包含该公司名称，则把其中的数据存进bean
                schedulesByOrg.get(sch.getDepartorgname()).add(sch);
            }else{
                //如果还未包含该公司名称，则新建，并命名成该key并存入数据
                List<SchedulesData> schedulesDatas = new ArrayList<SchedulesData>();
                schedulesDatas.add(sch);
                schedulesByOrg.put(sch.getDepartorgname(), schedulesDatas);
                departOrgNames.add(sch.getDepartorgname());
            }
        }

        // 初始化筛选状态
        checkedFlags = new boolean[departOrgNames.size()];
        for(boolean flag : checkedFlags){
        }
    }
    // ---------------------------------------------------------------------------- 发送查询请求
    public void requestSchedules(){

        // Each missing input stops the request with a toast before any list is cleared.
        if(null == departCity ){
            ToastUtils.showShort(getApplicationContext(), "请先选择出发城市");
            return;
        }
        if (null == reachStations){
            ToastUtils.showShort(getApplicationContext(), "请先选择目的城市");
            return;
        }
        if(TextUtils.isEmpty(checkDate)){
            ToastUtils.showShort(getApplicationContext(), "请先选择日期");
            return;
        }

        // 清空旧的数据
        allSchedules.clear();
        schedules.clear();
        adapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(true);

        requester.loadOrderRange(checkDate, departCity.getId(), reachStations.getName(), 0);
    }


    // ---------------------------------------------------------------------------- 工具方法
    public void updateResultCount(){
        // Builds 从 city 到 station 搜索结果 N 条, where N is the size of schedules after filtering, so
        // it must be called after every change to that list; it needs departCity and reachStations
        // to be set.
        String txt0 = "从";
        String txt1 = departCity.getFindname();
        String txt2 = "到";
        String txt3 = reachStations.getName();
        String txt4 = "搜索结果";
        String txt5 = schedules.size()+"";
        String txt6 = "条";
        String text = txt0+txt1+txt2+txt3+txt4+txt5+txt6;
        tv_resultNum.setText(text);
    }

    public void showDatePicker(){
        datePopup.setDateText(DateUtil.formatDate(checkDate, "yyyy.MM.dd"));
        datePopup.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to alpha 0.4; the popup's onDismiss sets it back to 1.
        setWindowAlpha(Float.valueOf(0.4f));
        if(!datePickerShown)
            datePickerShown = true;
    }
    public DatePickerPopup.DatePickerListener datePickerCallback = new DatePickerPopup.DatePickerListener(){

        @Override
        public void onDateSelected(String dateVal) {
            // The picked value goes through padDate before it is stored; updateDateView then
            // refreshes the labels and reloads the list for the new day.
            checkDate = DateUtil.padDate(dateVal);

            // 更新显示的时间文本
            updateDateView();
        }

        @Override
        public void onDismiss() {
            setWindowAlpha(Float.valueOf(1f));
        }
    };
    private FilterPopup filterPopup;
    public void showFilterPopup(){
        // Needs the grouping from at least one response; before that checkedFlags is null and no
        // popup opens.
        if(departOrgNames != null && checkedFlags != null){
            // A new popup is built each time over the live departOrgNames and checkedFlags, which
            // onConfirm later reads by matching index.
            filterPopup = new FilterPopup(this, departOrgNames, checkedFlags, filterCallback);
            filterPopup.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setWindowAlpha(Float.valueOf(0.66f));
        }
    }
    public FilterPopup.FilterListener filterCallback = new FilterPopup.FilterListener(){

        @Override
        public void onConfirm() {

            // Collects every run of each checked company, in departOrgNames order.
            List<SchedulesData> filterSchedules = new ArrayList<>();
            // 根据筛选结果更新班车列表
            for (int i=0; i<checkedFlags.length; i++){
                if(checkedFlags[i]){
                    // 选中公司的全部班次加入筛选结果
                    filterSchedules.addAll(schedulesByOrg.get(departOrgNames.get(i)));
                }
            }
            // With nothing checked, the current list is left as it is.
            if(filterSchedules.isEmpty()){
                return;
            }
            // 更新班次列表
            schedules.clear();
            schedules.addAll(filterSchedules);

            // 默认根据 时间排序
            timeSort = 0;
            onClickListTime();

            // 更新搜索结果数量
            updateResultCount();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDismiss() {
            setWindowAlpha(Float.valueOf(1f));
            filterPopup = null;
        }
    };


    /**
     * 更新显示的日期并重新发送查询请求
     */
    public void updateDateView(){
        // The dates below become yyyyMMdd integers, so plain < and > order them by day. prev is
        // enabled only for days after today and next only for days before the day 30 days on,
        // which keeps the choice within that window.
        String text = checkDate+"  "+ DateUtil.getDayLabel(checkDate);
        tv_date.setText(text);
        // 如果当前选择的日期 不是 今天，则上一天按钮显示 可点击状态
        Integer check = Integer.parseInt(DateUtil.formatDate(DateUtil.padDate(checkDate),"yyyyMMdd"));
        // 今天日期
        Integer today = Integer.parseInt(DateUtil.formatDate(DateUtil.getToday(),"yyyyMMdd"));
        // 30天后的日期
        Integer after30Days = Integer.parseInt(DateUtil.formatDate(DateUtil.getDateDaysAfter(30),"yyyyMMdd"));

        // 点击可以点击上一天的条件：当前选中日期不是今天
        if (check > today){
            // 让 上一天按钮显示 可点击状态
            tv_prev.setTextColor(getResources().getColor(R.color.text_red));
            tv_prev.setClickable(true);
        }else {
            // 让 上一天按钮显示 不可点击状态
            tv_prev.setTextColor(getResources().getColor(R.color.text_gray));
            tv_prev.setClickable(false);
        }
        //如果当前选择的日期 不是 最大日期，则下一天按钮显示可点击状态
        if (check < after30Days){
            // 让 下一天按钮显示 可点击状态
            tv_next.setTextColor(getResources().getColor(R.color.text_red));
            tv_next.setClickable(true);
        }else {
            // 让 下一天按钮显示 不可点击状态
            tv_next.setTextColor(getResources().getColor(R.color.text_gray));
            tv_next.setClickable(false);
        }

        // Every date change ends in a new query, so callers need not send one again.
        requestSchedules();
    }

    /**
     * Sets the window alpha and turns on FLAG_DIM_BEHIND; the popups call this with 0.4 or 0.66
     * when they open and with 1 when they close.
     */
    public void setWindowAlpha(Float val){
        WindowManager.LayoutParams lp = getSelf().getWindow().getAttributes();
        lp.alpha = val;
        getSelf().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getSelf().getWindow().setAttributes(lp);
    }

    @OnClick(R.id.ll_date)
    public void clickLlDate(){
        showDatePicker();
    }

    /**
     * Steps one day back and reloads; once the picker has been shown, its date is also set to the
     * new day so it opens in step.
     */
    public void selectPreviousDay(){
        if(TextUtils.isEmpty(checkDate))
            return;
        checkDate = DateUtil.getPreviousDay(checkDate);
        updateDateView();
        if(datePickerShown){
            int[] vals = DateUtil.splitDashToInts(checkDate);
            datePopup.setDate(vals[0], vals[1], vals[2]);
        }
    }
    /**
     * Works like selectPreviousDay but one day forward; the 30-day limit is enforced only by
     * disabling tv_next, not inside this method.
     */
    public void selectNextDay(){
        if(TextUtils.isEmpty(checkDate))
            return;
        checkDate = DateUtil.getNextDay(checkDate);
        updateDateView();
        if(datePickerShown){
            int[] vals = DateUtil.splitDashToInts(checkDate);
            datePopup.setDate(vals[0], vals[1], vals[2]);
        }
    }

    @OnClick(R.id.customized_back)
    public void onClickBack(){
        finish();
    }

    @Override
    public void onClick(View view) {
        // tv_prev and tv_next reach here through the listeners set in initData, not through
        // @OnClick.
        switch (view.getId()){
            case R.id.tv_prev:
                selectPreviousDay();
                break;
            case R.id.tv_next:
                selectNextDay();
                break;
            default:
                break;
        }
    }


    /*---------------------------------------------------------------------------------------------------- 排序相关  */
    // 0-initial 1-ascending 2-descending
    private int timeSort = 0;
    private int priceSort = 0;

    // 1-全部 2-可购
    private int payFilter = 1;

    /**
     * Cycles 0→1→2→1: the first click sorts low to high, and later clicks flip the order; timeSort
     * is reset so only one sort applies.
     */
    @OnClick(R.id.schedules_list_money)
    public void onClickListMoney(){
        // 点击后更新图标状态
        if(priceSort ==0 || priceSort ==2){
            priceSort = 1;
            schedules_list_time.setText("时间");
            schedules_list_money.setText("价格从低到高");
            timeSort = 0;
        }else {
            priceSort = 2;
            schedules_list_time.setText("时间");
            schedules_list_money.setText("价格从高到低");
            timeSort = 0;
        }

        sortByPrice();
    }
    /**
     * Does nothing while priceSort is 0; 1 orders by full price ascending and 2 descending, with
     * priceSort read at compare time.
     */
    private void sortByPrice(){
        if(priceSort != 0){
            Collections.sort(schedules, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    SchedulesData s0 = (SchedulesData) o;
                    SchedulesData s1 = (SchedulesData) t1;
                    return comparePrice(s0, s1);
                }

                public int comparePrice(SchedulesData s0, SchedulesData s1){
                    Double price0 = s0.getFullprice();
                    Double price1 = s1.getFullprice();
                    if(priceSort == 1){
                        return price0.compareTo(price1);
                    }else{
                        return price1.compareTo(price0);
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same cycle as the price header: 0→1 is earliest first, 1→2 is latest first, 2→1; the price
     * sort is reset.
     */
    @OnClick(R.id.schedules_list_time)
    public void onClickListTime(){
        // 点击后更新图标状态
        if (timeSort ==0 || timeSort ==2){
            timeSort = 1;
            schedules_list_time.setText("从早到晚");
            schedules_list_money.setText("价格");
            priceSort = 0;

        }else {
            timeSort = 2;
            schedules_list_time.setText("从晚到早");
            schedules_list_money.setText("价格");
            priceSort = 0;
        }

        sortByTime();
    }
    private void sortByTime(){
        if(timeSort != 0){
            Collections.sort(schedules, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    SchedulesData s0 = (SchedulesData) o;
                    SchedulesData s1 = (SchedulesData) t1;
                    return compareTime(s0, s1);
                }

                public int compareTime(SchedulesData s0, SchedulesData s1){
                    try {
                        // Each HH:mm departure time is placed on one fixed day with :00 seconds,
                        // so only the time of day decides the order; with timeSort 1, 08:30 sorts
                        // before 14:05.
                        Date d0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2018-08-05 "+s0.getDeparttime()+":00");
                        Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2018-08-05 "+s1.getDeparttime()+":00");

                        Long time0 = Math.abs(d0.getTime());
                        Long time1 = Math.abs(d1.getTime());
                        if(timeSort == 2){
                            return time1.compareTo(time0);
                        }else{
                            return time0.compareTo(time1);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A time that fails to parse compares as equal.
                        return 0;
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Switches between all runs (1) and buyable runs (2), then rebuilds the list.
     */
    @OnClick(R.id.schedules_list_pay)
    public void onClickListPay(){

      // 点击后更新图标状态
        if (payFilter == 1){
            payFilter = 2;
        }else {
            payFilter = 1;
        }
        filterByPayType();

    }

    @OnClick(R.id.schedules_list_where)
    public void onClickListWhere(){
        showFilterPopup();
    }

    /**
     * Rebuilds schedules from a deep copy of the whole response, then reapplies the active sort;
     * only one of the two sort calls does anything, since the other value is 0.
     */
    private void filterByPayType() {
        List<SchedulesData> schedulesDatas = new ArrayList<>();
        try {
            schedulesDatas = deepCopy(allSchedules);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // If copying failed, schedulesDatas is still the empty list and the screen shows no runs.
        schedules.clear();

        if(payFilter==1){
            schedules.addAll(schedulesDatas);
            schedules_list_pay.setText("全部班次");
        }else {
            for(SchedulesData sch : schedulesDatas){
                if (sch.getIscansellToStr().equals("可购")){
                    schedules.add(sch);
                }
            }
            schedules_list_pay.setText("可购班次");
        }

        sortByTime();
        sortByPrice();

        // 更新搜索结果数量
        updateResultCount();
        adapter.notifyDataSetChanged();
    }


    /**
     * 返回一个指定对象的深度拷贝
     * @param src
     * @param <T>
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Copies the list by writing it to a byte array with Java serialization and reading it
        // back, which gives new element objects unshared with src. The list and each element must
        // be Serializable, or writeObject throws NotSerializableException, which is an
        // IOException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in =new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;



    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_schedules;
    }
}
