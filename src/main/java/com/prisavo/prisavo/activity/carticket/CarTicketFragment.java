/*
 * Drives the car ticket search screen. The user picks a departure and a destination through
 * SelectCityActivity and a date in a popup; a search then saves the pair to history and opens
 * SchedulesActivity. During setup, banner broadcasts are loaded into a rolling pager. Only after
 * that request reports does the location client start, and the city it finds is used to prefill
 * the departure. Both requests share one OrderLoadPresenter, and each installs its own callback
 * before asking. The host must be MainActivity, which is cast for navigation and for anchoring the
 * popup.
 */
package com.prisavo.prisavo.activity.carticket;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.mall.GoodsDetailsActivity;
import com.prisavo.prisavo.activity.user.CommonProblemActivity;
import com.prisavo.prisavo.adapter.RollViewPagerAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.GkxBBSBroadData;
import com.prisavo.prisavo.bean.ReachStationsData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.CarTicketHistoryStore;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderLoadPresenter;
import com.prisavo.prisavo.widget.DatePickerPopup;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

public class CarTicketFragment extends BaseFragment implements View.OnClickListener {


    private RollViewPagerAdapter rollAdapter;   //轮播图适配器
    /**
     * Shared by loadBroadcasts and loadDepartCity. Each of them calls setCallback with its own
     * handler right before issuing its request.
     */
    private OrderLoadPresenter apiClient;
    private DatePickerPopup datePopup;      //日期选择弹出框
    //出发地项目
    public DepartCityData departCity;
    //目的地项目
    public ReachStationsData reachStation;

    @BindView(R.id.tv_start)
    protected TextView tv_start;

    @BindView(R.id.tv_target)
    protected TextView tv_target;

    @BindView(R.id.tv_date)
    protected TextView tv_date;

    @BindView(R.id.tv_week)
    protected TextView tv_week;

    @BindView(R.id.rollpagerview_carticket_fragment)
    protected RollPagerView rollPagerView;

    @BindView(R.id.tv_question)
    protected TextView question;

    @BindView(R.id.tv_bus_notice)
    protected TextView busNotice;

    @BindView(R.id.tv_take_notice)
    protected TextView takeNotice;

    @BindView(R.id.tv_refund_notice)
    protected TextView refundNotice;

    /**
     * Filled once by initNoticeViews in the same order as noticeIcons, so index i pairs a view
     * with its icon.
     */
    private List<TextView> noticeViews = new ArrayList<>();

    /**
     * Four icons, one per notice view, in the order question, bus, take, refund.
     */
    private int[] noticeIcons = new int[]{R.mipmap.tic_question, R.mipmap.tic_ticket, R.mipmap.tic_take_ticket, R.mipmap.tic_refund};

    /**
     * Type numbers for the three web notices. Index 0, 1 and 2 serve the bus, take and refund
     * tiles; the question tile uses no entry.
     */
    private String[] noticeTypeNos = new String[]{"d1a8c3def7b14af98d7d4bc35e3ef192", "e913ed3780764af4b36002f32fd618b1", "ef49559df2af485888eb79d9ac3b25ee"};

    /**
     * Image sources for the pager. This list instance is handed to the adapter once and afterwards
     * refilled in place, never replaced.
     */
    private List<String> broadcastImages = new ArrayList<>();

    /**
     * Broadcast items in pager order. The list is replaced on each successful load and read by
     * position when an item is clicked.
     */
    private List<GkxBBSBroadData> broadcasts = new ArrayList<>();

    /**
     * Read by seachTicket and refreshDateDisplay. It starts as today and is changed only by the
     * popup listener, after padding.
     */
    public String date = DateUtil.getToday();     //查询车票所用的日期

    /**
     * Created in initLocation, started only from the broadcast callbacks, and stopped in
     * onDestroyView.
     */
    public LocationClient locationClient = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gkx;
    }


    @Override
    public void initViews() {
        super.initViews();
        apiClient = new OrderLoadPresenter(activity);
        // popupListener is a field initializer, so it already exists when this runs.
        datePopup = new DatePickerPopup((MainActivity)getActivity(),popupListener);

        refreshDateDisplay();
        initRollPager();
        initNoticeViews();
        // loadBroadcasts issues its request before initLocation creates locationClient. Its
        // callbacks therefore depend on arriving after initLocation has run.
        loadBroadcasts();
        initLocation();
    }

    private void initRollPager() {
        // The adapter receives broadcastImages itself, which refreshBroadcastImages later refills.
        // The pager therefore starts empty until the first load succeeds.
        rollPagerView.setAdapter(rollAdapter = new RollViewPagerAdapter(rollPagerView, getContext(), broadcastImages));
        rollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.GRAY));
        rollAdapter.notifyDataSetChanged();
        rollPagerView.a();

        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Ignores clicks before any broadcast has loaded. Otherwise positions match
                // broadcasts, because broadcastImages is built from it in the same order.
                if (broadcasts.isEmpty()) {
                    return;
                }
                String show_type = broadcasts.get(i).getShow_type();
                String show_url = broadcasts.get(i).getShow_url();
                String service_no = broadcasts.get(i).getService_no();
                openBroadcast(show_type,show_url,service_no);
            }
        });
    }

    private void openBroadcast(String showType, String showUrl, String service_no) {
        // The show type selects the action. A goods list does nothing. A goods link passes showUrl
        // as the goods number to GoodsDetailsActivity. An ad link opens showUrl in
        // WebMainActivity. Any other type is ignored.
        if (showType.equals("商品列表")) {
            return;
        }
        if (showType.equals("商品链接")) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsNo", showUrl);
            ((MainActivity) getActivity()).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
            return;
        }
        if (showType.equals("广告链接")) {
            Bundle bundle = new Bundle();
            String url = showUrl;
            // Only a url containing activity/index.html gets the login token, and only while the
            // user is logged in. Such a url becomes the same url followed by ?token= and the
            // token; other ad links pass through unchanged.
            if (url.contains("activity/index.html") && BaseApplication.getInstance().isLogin())
                url += ("?token=" + BaseApplication.getInstance().getToken());
            bundle.putString("url", url);
            ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);
            return;
        }
    }


    //弹出选择日期的弹窗
    public void showDatePopup() {
        //选择日期
        datePopup.showAtLocation((View) ((MainActivity) getActivity()).findViewById(R.id.main_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加背景
        setWindowAlpha(0.66f);
    }



    //设置弹出界面背景
    public void setWindowAlpha(Float f) {
        // Changes the opacity of the whole activity window. showDatePopup passes 0.66, and the
        // popup's onDismiss restores 1.0.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
    }



    private void loadBroadcasts() {
        // Both outcomes end by starting location. loadDepartCity, which is reached through a
        // location report, therefore installs its callback only after this one has run.
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                // On failure the pager keeps whatever broadcasts were already loaded, and b() is
                // called only when there is at least one.
                if (!broadcasts.isEmpty()) {
                    rollPagerView.b();
                }
                locationClient.start();
            }

            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                // The unchecked cast assumes the answer to loadOrder("1") is a list of
                // GkxBBSBroadData.
                ListResponse<GkxBBSBroadData> data = (ListResponse<GkxBBSBroadData>) apiResponse.getData();
                // Replacing the reference works for clicks, because onItemClick reads the field at
                // click time. The pager's image list, by contrast, has to be rebuilt in place.
                broadcasts = data.getList();

                refreshBroadcastImages();
                rollAdapter.notifyDataSetChanged();
                if (!broadcasts.isEmpty()) {
                    rollPagerView.b();
                }
                locationClient.start();
            }
        });
        apiClient.loadOrder("1");
    }

    private void refreshBroadcastImages() {
        // Clearing and refilling keeps the same list object the adapter was given, with one image
        // per broadcast in broadcast order.
        broadcastImages.clear();
        for (GkxBBSBroadData d : broadcasts) {
            broadcastImages.add(d.getGkx_pic());
        }
        rollAdapter.notifyDataSetChanged();
    }

    //初始化通知的控件
    public void initNoticeViews() {
        // Must run only once. The loop indexes noticeIcons by position in noticeViews, whose four
        // entries match the four icons.
        noticeViews.add(question);
        noticeViews.add(busNotice);
        noticeViews.add(takeNotice);
        noticeViews.add(refundNotice);
        for (int i = 0; i < noticeViews.size(); i++) {
            Drawable drawable = getResources().getDrawable(noticeIcons[i]);
            // setCompoundDrawables uses the drawable's bounds as given, so these 90 by 90 pixel
            // bounds set the icon size. Without bounds the icon would not be drawn.
            drawable.setBounds(0, 0, 90, 90);
            noticeViews.get(i).setCompoundDrawables(null, drawable, null, null);
            // The fragment itself handles these clicks and tells the tiles apart by view id in
            // onClick.
            noticeViews.get(i).setOnClickListener(this);
        }
    }

    @OnClick(R.id.seach_ticket)
    public void seachTicket() {
        // The checks run in the order departure, destination, date. The first missing value shows
        // its toast and stops the search.
        if (departCity == null) {
            ToastUtils.showShort(getContext(), "请先选择出发城市");
            return;
        }
        if (reachStation == null) {
            ToastUtils.showShort(getContext(), "请先选择目的城市");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            ToastUtils.showShort(getContext(), "请先选择日期");
            return;
        }
        // History is recorded for every search that passes the checks, before the schedule screen
        // opens.
        new CarTicketHistoryStore(getActivity()).saveHistory(departCity, reachStation);
        //跳转到汽车票车次列表界面
        SchedulesActivity.start(getContext(), departCity, reachStation, date);
    }


    //默认的选择出发城市的界面
    @OnClick(R.id.ll_start)
    public void start() {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        // Request code 1 and type 1 mark a departure pick, and onActivityResult routes the result
        // by request code.
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);
    }

    //默认的选择目的地的界面
    @OnClick(R.id.ll_target)
    public void target() {
        // This gate checks the displayed start text rather than departCity. That text is set
        // together with departCity in onActivityResult and in loadDepartCity.
        if (TextUtils.isEmpty(tv_start.getText().toString())) {
            ToastUtils.showShort(activity, "请先选择出发城市");
            return;
        }
        Intent intent = new Intent(activity, SelectCityActivity.class);
        // The current departure goes along as an extra. Request code 2 routes the result to the
        // destination branch of onActivityResult.
        intent.putExtra("departCityData", departCity);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, such as a back press, leaves departure and destination
        // unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == getActivity().RESULT_OK) {
                    // A departure result assumes the departCityData extra is present. reachStation
                    // is also overwritten from the same intent: if that extra is absent it becomes
                    // null while tv_target keeps its old text, so the next search asks for a
                    // destination again.
                    departCity = (DepartCityData) data.getSerializableExtra("departCityData");
                    tv_start.setTextColor(getResources().getColor(R.color.black));
                    tv_start.setText(departCity.getFindname());
                    reachStation = (ReachStationsData) data.getSerializableExtra("reachStationsData");
                    if (reachStation != null) {
                        tv_target.setTextColor(getResources().getColor(R.color.black));
                        tv_target.setText(reachStation.getName());
                    }
                }
                break;
            case 2:
                if (resultCode == getActivity().RESULT_OK) {
                    // A destination result always sets reachStation and may also carry a
                    // departure. departCity is replaced only when one is returned; otherwise the
                    // existing departure is kept.
                    reachStation = (ReachStationsData) data.getSerializableExtra("reachStationsData");
                    tv_target.setTextColor(getResources().getColor(R.color.black));
                    tv_target.setText(reachStation.getName());
                    DepartCityData tmpCity = (DepartCityData) data.getSerializableExtra("departCityData");
                    if (tmpCity != null) {
                        departCity = tmpCity;
                        tv_start.setTextColor(getResources().getColor(R.color.black));
                        tv_start.setText(departCity.getFindname());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the four notice tiles are registered with this listener, in initNoticeViews.
        switch (view.getId()) {
            case R.id.tv_question:
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                ((MainActivity) getActivity()).openActivityWithBundle(CommonProblemActivity.class, bundle);
                break;
            case R.id.tv_bus_notice:
                // Each web notice opens a relative page path carrying its type_no; for example,
                // the bus notice uses noticeTypeNos[0].
                openWebPage("购票须知", "pro/others/index_gkx_news?type=1&type_no=" + noticeTypeNos[0]);
                break;
            case R.id.tv_take_notice:
                openWebPage("取票须知", "pro/others/index_gkx_news?type=1&type_no=" + noticeTypeNos[1]);
                break;
            case R.id.tv_refund_notice:
                openWebPage("退票须知", "pro/others/index_gkx_news?type=1&type_no=" + noticeTypeNos[2]);
                break;
        }
    }

    @OnClick(R.id.gkx_date)
    public void seachDate() {
        showDatePopup();
    }

    //显示日期的内容
    public void refreshDateDisplay() {
        // Shows the stored date string together with a day label that DateUtil derives from it.
        tv_date.setText(date);
        tv_week.setText(DateUtil.getDayLabel(date));
    }

    //按定位得到的城市名查询出发城市
    public void loadDepartCity(String city) {
        // Failures are ignored, so the departure simply stays as it was.
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifyFailure(ApiResponse apiResponse) {

            }

            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                ListResponse<DepartCityData> data = (ListResponse<DepartCityData>) apiResponse.getData();
                List<DepartCityData> departCityDatas = data.getList();
                // If the located city has no match, the current choice is left untouched.
                // Otherwise the first match overwrites whatever departure was set, including one
                // the user picked.
                if (departCityDatas.size() == 0) {
                    return;
                }
                departCity = departCityDatas.get(0);
                tv_start.setTextColor(getResources().getColor(R.color.black));
                tv_start.setText(departCity.getFindname());

            }
        });
        apiClient.loadOrderPage(city);
    }

    //监听弹出框中选中的时间
    public DatePickerPopup.DatePickerListener popupListener = new DatePickerPopup.DatePickerListener() {
        @Override
        public void onDateSelected(String dateString) {
            // The picked string is padded before it is stored, and the display is refreshed from
            // the stored value, so tv_date shows the padded form.
            date = DateUtil.padDate(dateString);
            refreshDateDisplay();
        }

        @Override
        public void onDismiss() {
            // Undoes the 0.66 dimming applied in showDatePopup once the popup closes.
            setWindowAlpha((float) 1.0);
        }
    };


    public void initLocation() {
        locationClient = new LocationClient(getContext());
        LocationClientOption locationClientOption = new LocationClientOption();
        // Address data is requested because LocationReceiver reads getCity(); all other options
        // stay at their defaults.
        locationClientOption.setIsNeedAddress(true);

        locationClient.setLocOption(locationClientOption);
        // The client is only configured here and is started later from the broadcast callbacks.
        locationClient.registerLocationListener(new LocationReceiver());
    }

    @Override
    public void onDestroyView() {
        // Location updates are stopped before super tears down the view. The null check covers a
        // client that was never created.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroyView();
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null or empty city is ignored; every other report starts a new departure lookup.
            String city = bdLocation.getCity();
            if (TextUtils.isEmpty(city)) {
                return;
            }
            loadDepartCity(city);
        }
    }

    public void openWebPage(String title,String url){
        // url is the relative path built in onClick, passed together with its title to
        // WebMainActivity.
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);
    }

}
