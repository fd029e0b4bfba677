/*
 * Binds CarData items into a card list built on BaseQuickAdapter. convert casts each item and
 * hands it to bindCar, which shows either an add-car placeholder or a real car's plate, auto-pay
 * state and photo. The plate background comes from its color name or code. Taps on the auto-pay
 * switch go, with the row's layout position, to the OnCarSwitchListener given through
 * setSwitchListener. Tapping the photo opens the car detail screen with the whole CarData. Because
 * rows are recycled, every bind resets visibility, text color and click listeners before use.
 */
package com.prisavo.prisavo.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.highway.HighWayActivity;
import com.prisavo.prisavo.activity.highway.HighWayAddCarActivity;
import com.prisavo.prisavo.activity.highway.HighWayCarDetailActivity;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.helper.BitmapUtil;

import java.util.List;

public class HighWayCarAdapter2 extends BaseQuickAdapter {

    /**
     * Receives switch taps; it must be set before any real car row's switch is tapped, because the
     * click handler calls it directly.
     */
    private OnCarSwitchListener switchListener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be CarData; any other type fails this cast.
        bindCar(helper, (CarData) item);
    }

    public HighWayCarAdapter2(@Nullable List data) {
        // Every row, placeholder or car, uses the same highwaycaritem layout, and bindCar decides
        // what is visible in it.
        super(R.layout.highwaycaritem, data);

    }

    public void setSwitchListener(OnCarSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    protected void bindCar(final BaseViewHolder holder, final CarData data) {
        ImageView car = holder.getView(R.id.car);
        Button carplate = holder.getView(R.id.carplate);
        TextView autopay = holder.getView(R.id.autopay);
        Switch switchb = holder.getView(R.id.highway_switch);
        RelativeLayout layout = holder.getView(R.id.relativeLayout);
        // White is restored on each bind because only the white-plate case below switches to black
        // text. Without this, a recycled row that last showed a white plate would keep black text
        // on another plate color.
        carplate.setTextColor(mContext.getResources().getColor(R.color.text_white));


        // "ojbk" marks the placeholder entry used to add a new car
        if (data.getNumber().equals("ojbk")) {
            // Cancels any Glide load still aimed at this recycled ImageView, so a car photo that
            // finishes later cannot replace the placeholder image.
            Glide.clear(car);
            car.setImageResource(R.mipmap.highway_nodata);
            autopay.setVisibility(View.GONE);
            carplate.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            // The click casts mContext to HighWayActivity, so the adapter's context must be that
            // activity.
            car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HighWayActivity) mContext).openActivity(HighWayAddCarActivity.class);
                }
            });
        } else {
            autopay.setVisibility(View.VISIBLE);
            carplate.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            // The color name and the four-digit code in each case group select the same plate
            // background; a value matching no case leaves the background unchanged.
            switch (data.getNumber_color()) {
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
                    carplate.setTextColor(mContext.getResources().getColor(R.color.text_black));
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

            // Three spellings count as enabled, and the literals sit on the left so a null
            // auto_pay falls to the off branch instead of throwing.
            if ("1".equals(data.getAuto_pay()) || "已开启".equals(data.getAuto_pay()) || "开启".equals(data.getAuto_pay())) {
                switchb.setChecked(true);
                autopay.setText("已开启");
            } else {
                switchb.setChecked(false);
                autopay.setText("关闭");
            }

            // getLayoutPosition is read when the switch is tapped, not when the row is bound, so
            // the listener gets the row's current position even if items moved since binding.
            switchb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchListener.onCheckedClick(v, holder.getLayoutPosition());
                }
            });
            carplate.setText(data.getNumber());
            // The photo path from CarData is appended to a fixed server prefix, and SIZE_ORIGINAL
            // makes Glide decode the full-size image rather than one scaled to the view.
            Glide.with(mContext).load("http://gmcx.prisavo.com:2080/malls/"+data.getCar_photo()).asBitmap()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(
                    new BitmapImageViewTarget(car) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    // A null resource goes to the base target, which clears the view; otherwise
                    // the decoded size is logged and the bitmap is passed through
                    // BitmapUtil.rotateIfPortrait before display.
                    if (bitmap == null) {
                        super.setResource(null);
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Log.d("", "width " + width);
                    Log.d("", "height " + height);
                    car.setImageBitmap(BitmapUtil.rotateIfPortrait(bitmap));
                }
            });
            car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole CarData goes into the bundle under key "car", the same key
                    // HighWayVehicleManagementAdapter uses for this screen.
                    Intent intent = new Intent(mContext, HighWayCarDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("car", data);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }


    }

    /**
     * Implemented by the host to handle auto-pay switch taps; itemView is the tapped switch and
     * position is its row's layout position.
     */
    public interface OnCarSwitchListener {
        void onCheckedClick(View itemView, int position);
    }
}
