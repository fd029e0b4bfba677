/*
 * Shows one branch's details from the starting intent, marks the branch on an embedded map and
 * shows how far away the user is. initViews reads the extras, sets up the map, the geocoder, the
 * share search and the location client, then starts locating. The first usable fix sets the
 * distance label and stops the client. The map marker comes from geocoding the city and address
 * once, on the first window focus, not from the stored coordinates. Those coordinates are used for
 * the distance, for sharing and for the external map link, and the share, call and go buttons hand
 * off to other apps through intents.
 */
package com.prisavo.prisavo.activity.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.helper.ToastUtils;

/**
 * Receives the geocoder's forward and reverse results itself, while the share and location
 * callbacks live in separate listener objects.
 */
public class BranchDetailActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    private Bundle bundle;
    /**
     * Degrees from the last accepted fix in LocationReceiver, later combined into userLatLng.
     */
    private double userLatitude;
    private double userLongitude;
    @BindView(R.id.branch_business)
    protected TextView branch_business;
    @BindView(R.id.branch_phonenumber)
    protected TextView branch_phonenumber;
    @BindView(R.id.branch_address)
    protected TextView branch_address;
    @BindView(R.id.branch_name)
    protected TextView branch_name;
    @BindView(R.id.branch_time)
    protected TextView branch_time;
    @BindView(R.id.branch_type)
    protected TextView branch_type;
    @BindView(R.id.branch_distance)
    protected TextView branch_distance;
    String logTag = "123";
    @BindView(R.id.mapView)
    protected MapView mapView;
    /**
     * Registered with locationClient in initViews; it stops the client itself after the first
     * usable fix.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    private GeoCoder geoCoder = null;
    private BaiduMap baiduMap = null;
    private ShareUrlSearch shareUrlSearch;
    /**
     * Answers the request made in onClickShare. Only the location callback acts, since this class
     * never requests a POI or route share URL.
     */
    OnGetShareUrlResultListener shareUrlListener = new OnGetShareUrlResultListener() {
        @Override
        public void onGetLocationShareUrlResult(ShareUrlResult shareUrlResult) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The message joins the branch's address text with the short URL returned by the share
            // search.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "您的朋友通过百度地图SDK与您分享一个位置: " + branchAddress + " -- " + shareUrlResult.getUrl());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "将短串分享到"));
        }

        @Override
        public void onGetPoiDetailShareUrlResult(ShareUrlResult shareUrlResult) {

        }

        @Override
        public void onGetRouteShareUrlResult(ShareUrlResult shareUrlResult) {

        }
    };
    private LocationClient locationClient;
    /**
     * 在百度地图中的位置
     */
    private String branchLocation;
    /**
     * Pieces of branchLocation split on ':'. Index 0 is longitude and index 1 is latitude, the
     * order relied on by both initViews and onClickGo.
     */
    private String[] locationParts;
    private LatLng branchLatLng;
    private LatLng userLatLng;
    private String city;
    private String branchAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在super.onCreate之前初始化SDK
        SDKInitializer.initialize(getApplicationContext());
        // BD09LL matches the "bd09ll" coordinate type asked of the location client, so the user's
        // fix, the branch point and the distance between them share one coordinate system.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        super.initViews();
        //获得数据
        bundle = getIntent().getExtras();
        // Without extras, branchLocation, locationParts, branchLatLng, city and branchAddress stay
        // null, and the text views are left untouched.
        if (bundle != null) {
            branch_name.setText(bundle.getString("branchname"));
            branch_type.setText(bundle.getString("branchtype"));
            branch_time.setText(bundle.getString("branchtime"));
            branch_business.setText(bundle.getString("branchbusiness"));
            branch_phonenumber.setText(bundle.getString("branchnumber"));
            branch_address.setText(bundle.getString("branchaddress"));
            branchLocation = bundle.getString("branchlocation");
            city = bundle.getString("city");
            branchAddress = bundle.getString("branchaddress");
            // branchlocation must hold "longitude:latitude". For "108.32:22.81" the split gives
            // ["108.32", "22.81"], and the next line builds LatLng(22.81, 108.32), because LatLng
            // takes latitude first.
            locationParts = branchLocation.split(":");

            branchLatLng = new LatLng(Float.valueOf(locationParts[1]), Float.valueOf(locationParts[0]));
        }
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        //设置普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图放大倍数
        MapStatus ms = new MapStatus.Builder().zoom(17).build();
        // Zoom 17 is set before any marker exists. The geocode handler later only recentres, so
        // this zoom level is kept.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        //地理编码
        geoCoder = GeoCoder.newInstance();
        // Results of the geocode request started in onWindowFocusChanged arrive in this activity's
        // onGetGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
        shareUrlSearch=ShareUrlSearch.newInstance();
        shareUrlSearch.setOnGetShareUrlResultListener(shareUrlListener);
        // **** 定位我的位置 ****
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A 1000 ms scan span makes the client deliver a fix about once a second until
        // LocationReceiver stops it.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    @OnClick(R.id.branch_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Only sends the share request for branchLatLng. The chooser opens later in shareUrlListener,
     * once the short URL comes back.
     */
    @OnClick(R.id.branch_share)
    public void onClickShare() {
        //点击分享按钮
        shareUrlSearch.requestLocationShareUrl(new LocationShareURLOption().location(branchLatLng).
                snippet("测试分享点").name("分享点"));
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. The number is read again from the extras rather than from the text view.
     */
    @OnClick(R.id.branch_call)
    public void onClickCall() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bundle.getString("branchnumber")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.branch_go)
    public void onClickGo() {
        Intent intent = new Intent();
        // The URI uses latitude,longitude order, hence parts 1 then 0. Title and content are
        // URL encoded.
        intent.setData(Uri.parse("baidumap://map/marker?location=" + locationParts[1] + "," + locationParts[0] + "&title=" + Uri.encode(bundle.getString("branchname")) + "&content=" + Uri.encode(bundle.getString("branchaddress")) + "&traffic=off"));
        // The package check decides between launching the map app's marker URI and showing a toast
        // asking the user to install it.
        if (isAppInstalled("com.baidu.BaiduMap")) {
            startActivity(intent);
        } else {
            ToastUtils.showShort(this, "请安装百度地图");
        }
    }

    /**
     * Decides by whether the package manager knows the package.
     */
    private boolean isAppInstalled(String uri) {
        // getPackageInfo throws NameNotFoundException for a package it does not know, which
        // becomes false. Flags 0 asks for no extra details.
        try {
            getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops location updates and releases the map, geocoder and share search before the
        // superclass teardown. stop is called here even when LocationReceiver has already stopped
        // the client.
        locationClient.stop();
        mapView.onDestroy();
        geoCoder.destroy();
        shareUrlSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The MapView has to follow the activity's resume and pause, which this override and
        // onPause forward to it.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }


    /**
     * Turns the first accepted fix into a distance label, then stops locating.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // Only GPS, network and offline fix types count. A missing fix or any other type is
            // ignored, and the next periodic fix is awaited.
            if (bdLocation != null && mapView != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                userLatitude = bdLocation.getLatitude();
                userLongitude = bdLocation.getLongitude();
                Log.d(logTag, "onReceiveLocation: " + userLatitude + userLongitude);

                userLatLng=new LatLng(userLatitude,userLongitude);
                Log.d(logTag, "onReceiveLocation: "+branchLatLng);
                Log.d(logTag, "onReceiveLocation: "+userLatLng);

                // DistanceUtil returns metres as a double, and the cast drops the fraction, so
                // 1234.9 becomes 1234.
                int distance = (int) DistanceUtil.getDistance(branchLatLng, userLatLng);
                Log.d(logTag, "initialized: " + distance);
                branch_distance.setText(String.valueOf(distance) + "m");
                // Above 1000 m the label is overwritten with whole kilometres by integer division.
                // For example, 2500 shows "2km", 1999 shows "1km", and exactly 1000 stays "1000m".
                if (distance > 1000) {
                    branch_distance.setText(String.valueOf((distance / 1000)) + "km");
                }
                //已经获取经纬度，关闭定位
                locationClient.stop();
            } else {
                return;
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Handles the request made in onWindowFocusChanged. A null or failed result shows a long
        // toast and leaves the map without a marker.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // Clearing first keeps a single marker, and newLatLng recentres without changing the zoom
        // set in initViews.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(geoCodeResult.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));

    }
    /**
     * One-shot guard. The window regains focus after returning from the dialer, the chooser or the
     * map app, and without this flag each return would geocode and redraw again.
     */
    boolean needGeocode=true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            if(needGeocode){
                geoCoder.geocode(new GeoCodeOption().city(city).address(branchAddress));
                needGeocode=false;
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Mirrors onGetGeoCodeResult with a short toast, marking and centring the map on the
        // reverse result's location.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(reverseGeoCodeResult.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult.getLocation()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_branch_detail;
    }
}
