/*
 * Shows the result screen of an add-car flow and decides where its two buttons lead. newInstance
 * nests the caller's bundle under "key", and initViews unpacks it. showCarInfo then reads an inner
 * "item2bundle" for the car photo, plate text, plate color code, message and state. The state sets
 * isSuccess and posts a success or error string on the default EventBus, and OnClickReturn later
 * branches on isSuccess. Both click handlers cast the host to HighWayAddCarActivity, so this
 * fragment must be hosted by that activity.
 */
package com.prisavo.prisavo.activity.highway;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class HighWayAddThreeFragment extends BaseFragment {

    @BindView(R.id.highway_th_img_car_photo)
    protected ImageView imgCarPhoto;

    @BindView(R.id.highway_img_type)
    protected ImageView imgType;

    @BindView(R.id.highway_th_tv_carplate)
    protected TextView tvCarplate;

    @BindView(R.id.highway_tv_msg)
    protected TextView tvMsg;

    @BindView(R.id.highway_th_btn_back)
    protected Button btnBack;

    @BindView(R.id.highway_th_btn_return)
    protected Button btnReturn;

    /**
     * The bundle the caller passed to newInstance, unpacked in initViews; it is also forwarded
     * unchanged to the validation screen.
     */
    private Bundle argBundle;

    /**
     * Starts true and is overwritten by showCarInfo from the state code.
     */
    private Boolean isSuccess = true;

    public static HighWayAddThreeFragment newInstance(Bundle bundle) {
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("key",bundle);
        HighWayAddThreeFragment fragment = new HighWayAddThreeFragment();//HighWayAddThreeFragment.这里是添加车辆界面第三层。
        fragment.setArguments(bundle1);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_high_way_add_three;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Reads the wrapper key written by newInstance; a fragment created without newInstance has
        // no arguments here.
        argBundle = getArguments().getBundle("key");
        showCarInfo();
    }

    private void showCarInfo() {
        Bundle bundle=argBundle.getBundle("item2bundle");

        Bitmap bt = Base64Util.toBitmap(bundle.getString("carPhotoResult"));
        LogUtil.logError("---bt---",bt.toString());
        imgCarPhoto.setImageBitmap(bt);
        tvCarplate.setText(bundle.getString("plateNum"));

        LogUtil.logDebug("车牌颜色 -》" + bundle.getString("plateNumColor"));

        // Plate color codes pick a background: "0000" blue, "0001" yellow, "0002" black, "0003"
        // white, "0004" green and "0005" yellow-green. Any other code leaves the layout's
        // background in place.
        switch (bundle.getString("plateNumColor")) {
            case "0000":

                tvCarplate.setBackgroundResource(R.mipmap.plate_number_blue_sel);

                break;
            case "0001":

                tvCarplate.setBackgroundResource(R.mipmap.plate_number_yellow_sel);


                break;
            case "0002":

                tvCarplate.setBackgroundResource(R.mipmap.plate_number_black_sel);

                break;
            case "0003":
                // Only the white plate changes the text color, to text_black; the other codes keep
                // the layout's text color.
                tvCarplate.setTextColor(getResources().getColor(R.color.text_black));
                tvCarplate.setBackgroundResource(R.mipmap.plate_number_white_sel);

                break;
            case "0004":

                tvCarplate.setBackgroundResource(R.mipmap.plate_number_green_sel);


                break;
            case "0005":

                tvCarplate.setBackgroundResource(R.mipmap.plate_number_yellowgreen_sel);

                break;
            default:
                break;
        }
        tvMsg.setText(bundle.getString("msg"));
        // States 200 and 201 both count as success. Any other value, for example 500, shows the
        // notice icon, relabels both buttons and posts "itemError".
        switch (bundle.getInt("state")){
            case 200:
            case 201:
                isSuccess = true;
                imgType.setImageResource(R.mipmap.checkbox_checked);
                EventBus.getDefault().post("itemSuccess");
                break;
            default:
                isSuccess = false;
                imgType.setImageResource(R.mipmap.icon_notice);
                btnReturn.setText("继续验证绑定");
                btnBack.setText("取消绑定");
                EventBus.getDefault().post("itemError");
                break;
        }
    }

    @OnClick(R.id.highway_th_btn_return)
    public void OnClickReturn(){
        // On success the host is finished and HighWayAddCarActivity is started anew, restarting
        // the add-car flow.
        if(isSuccess){

            ((HighWayAddCarActivity)getActivity()).finish();
            Intent intent = new Intent(getContext(), HighWayAddCarActivity.class);
            ((HighWayAddCarActivity)getActivity()).startActivity(intent);
        }else{
            //继续验证绑定
            Intent intent = new Intent(getContext(), HighWayValidationBindingActivity.class);
            // Passes the whole outer bundle, including the nested "item2bundle", to the validation
            // screen, with request code 0.
            intent.putExtra("bundle",argBundle);
            startActivityForResult(intent, 0);
        }

    }

    @OnClick(R.id.highway_th_btn_back)
    public void OnClickBack(){
        //取消绑定
        ((HighWayAddCarActivity)getActivity()).finish();

    }
}
