/*
 * Supplies pager pages: one per CarData, with a plate coloured by plate colour, a car photo and an
 * auto-pay switch, then one extra page that opens the add-car screen. Toggling the switch updates
 * the CarData in the list and calls the hosting HighWayActivity's applyAutoPay, unless the car's
 * is_check is "1". The count field links notifyDataSetChanged and getItemPosition so that every
 * page is rebuilt after a refresh.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.highway.HighWayActivity;
import com.prisavo.prisavo.activity.highway.HighWayAddCarActivity;
import com.prisavo.prisavo.activity.highway.HighWayCarDetailActivity;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.helper.BitmapUtil;
import com.prisavo.prisavo.helper.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class HighWayCarAdapter extends RecyclingPagerAdapter {
    private List<CarData> cars;
    /**
     * Must be a HighWayActivity, because the auto-pay and add-car callbacks cast it.
     */
    private Context context;

    public HighWayCarAdapter(List<CarData> cars, Context context) {

        this.cars = cars;
        this.context = context;
    }

    // 最后一页是添加车辆的页面
    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View contentView = null;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Positions 0 to size-1 are car pages and position size is the add page; with no cars,
        // only position 0 exists and it gets the add page.
        if (cars.size() != 0 && position != cars.size()) {
            contentView = (View) mInflater.inflate(R.layout.highwaycaritem, null);
            CarData carData = cars.get(position);
            ImageView carView = (ImageView) contentView.findViewById(R.id.car);
            Button carplate = (Button) contentView.findViewById(R.id.carplate);
            //自动缴费的文字
            TextView autopayTxt = (TextView) contentView.findViewById(R.id.autopay);

            //自动缴费的开关
            Switch autopay = (Switch) contentView.findViewById(R.id.highway_switch);
            // White text is set before the switch and only the white plate changes it to black; a
            // colour that matches no case keeps the layout's own background.
            carplate.setTextColor(context.getResources().getColor(R.color.text_white));

            switch (carData.getNumber_color()) {
                // Each case accepts either a colour name or a four-digit code, and both pick the
                // same plate background.
                case "蓝色":
                case "0000":
                    carplate.setBackgroundResource(R.mipmap.plate_number_blue_sel);
                    break;
                case "黄色":
                case "0001":
                    carplate.setBackgroundResource(R.mipmap.plate_number_yellow_sel);
                    break;
                case "黑色":
                case "0002":
                    carplate.setBackgroundResource(R.mipmap.plate_number_black_sel);
                    break;
                case "白色":
                case "0003":
                    carplate.setTextColor(context.getResources().getColor(R.color.text_black));
                    carplate.setBackgroundResource(R.mipmap.plate_number_white_sel);
                    break;
                case "绿色":
                case "0004":
                    carplate.setBackgroundResource(R.mipmap.plate_number_green_sel);
                    break;
                case "黄绿双拼色":
                case "0005":
                    carplate.setBackgroundResource(R.mipmap.plate_number_yellowgreen_sel);
                    break;
            }

            // Three string forms count as on; any other value, including null since equals is
            // called on the literal, shows the switch off.
            if ("1".equals(cars.get(position).getAuto_pay()) || "已开启".equals(cars.get(position).getAuto_pay()) || "开启".equals(cars.get(position).getAuto_pay())) {
                autopay.setChecked(true);
                autopayTxt.setText("已开启");
            } else {
                autopay.setChecked(false);
                autopayTxt.setText("关闭");
            }

            // 回调里通过 tag 取得文字控件和位置
            autopay.setTag(R.id.tag_first, autopayTxt);
            autopay.setTag(R.id.tag_second, position);

            // The listener is attached after the initial setChecked, so restoring the saved state
            // does not call applyAutoPay.
            autopay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    TextView statusTxt = (TextView) compoundButton.getTag(R.id.tag_first);
                    int pos = (int) compoundButton.getTag(R.id.tag_second);
                    // While is_check is "1" auto-pay cannot change: a toast is shown, the switch
                    // is turned back off and applyAutoPay is not called.
                    if ("1".equals(cars.get(pos).getIs_check())) {
                        ToastUtils.showShort(context, "该车辆正在审核中，无法设置自动支付！");
                        autopay.setChecked(false);
                        return;
                    }
                    String auto_pay;
                    if (b) {
                        statusTxt.setText("已开启");
                        // The CarData is updated before applyAutoPay, so a page rebuilt after a
                        // refresh shows the new state.
                        cars.get(pos).setAuto_pay("1");
                        auto_pay = "1";
                    } else {
                        statusTxt.setText("关闭");
                        cars.get(pos).setAuto_pay("0");
                        auto_pay = "0";
                    }
                    ((HighWayActivity) context).applyAutoPay(cars.get(pos).getCar_no(), auto_pay);
                }
            });

            carplate.setText(cars.get(position).getNumber());

            // The photo name is appended to a fixed base address, and Integer.MIN_VALUE for both
            // sizes asks Glide for the image at its original size.
            Glide.with(context).load("http://mall-images.example:2080/malls/" + cars.get(position).getCar_photo()).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int imgWidth = resource.getWidth();
                    int imgHeight = resource.getHeight();
                    Log.d("", "width " + imgWidth);
                    Log.d("", "height " + imgHeight);
                    carView.setImageBitmap(BitmapUtil.rotateIfPortrait(resource));
                }
            });
            // The position tag lets the click pass that car to HighWayCarDetailActivity as a
            // Serializable extra under "car", so the CarData instance must be Serializable at run
            // time.
            carView.setTag(position);
            carView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    Intent carintent = new Intent(context, HighWayCarDetailActivity.class);
                    Bundle car = new Bundle();
                    car.putSerializable("car", (Serializable) cars.get(index));
                    carintent.putExtras(car);
                    context.startActivity(carintent);
                }
            });

        } else {
            contentView = (View) mInflater.inflate(R.layout.highwaycarnodata, null);
            contentView.findViewById(R.id.highwaycarnodata_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HighWayActivity) context).openActivity(HighWayAddCarActivity.class);
                }
            });
        }
        contentView.setTag(position);

        return contentView;
    }

    private int count;

    @Override
    public int getCount() {
        // One page per car plus the add page, e.g. 3 cars give 4 pages.
        return cars.size() + 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Sets the countdown to the full page count before the base refresh, which is when the
        // pager asks getItemPosition about each existing page.
        count = getCount();
        super.notifyDataSetChanged();
    }

    // 刷新后让每一页都重新创建
    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one count and returns POSITION_NONE, so the pager drops that page and
        // requests it again; with 4 pages, the first 4 calls after a refresh do this and later
        // calls use the base answer.
        if (count > 0) {
            count--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
}
