/*
 * Renders bound cars as management rows. For each CarData it loads the photo with Glide, fills in
 * the plate number and a color-and-type line, and picks a plate background from the plate color.
 * Each row has two actions: one hands the car to the hosting HighWayVehicleManagementActivity to
 * unbind it, the other opens the detail screen with the car in a bundle. Both actions look the car
 * up again from getData at the bound position when tapped.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.highway.HighWayCarDetailActivity;
import com.prisavo.prisavo.activity.highway.HighWayVehicleManagementActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.helper.BitmapUtil;

import java.util.List;

public class HighWayVehicleManagementAdapter extends BaseAdapter<CarData> {

    public HighWayVehicleManagementAdapter(Context context, List<CarData> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.highway_item_vehicle_management;
    }


    @Override
    public void convert(BaseViewHolder viewHolder, final int position) {
        // A null entry leaves the row entirely unbound: no photo, text or listeners are set.
        CarData car = getData().get(position);
        if (car != null) {
            final BaseViewHolder holder = viewHolder;
            // The holder is copied to a final local so the anonymous Glide target can use it, and
            // SIZE_ORIGINAL loads the full-size image rather than one sized to the view.
            Glide.with(context).load("http://gmcx.prisavo.com:2080/malls/"+car.getCar_photo()).asBitmap()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(
                    new BitmapImageViewTarget(holder.getImageView(R.id.highway_img_car_photo)) {
                // Overriding onResourceReady without calling super replaces the base target's own
                // display, so the image shown is whatever BitmapUtil.rotateIfPortrait returns, set
                // on the ImageView found by the same id.
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Log.d("", "width " + width);
                    Log.d("", "height " + height);
                    holder.getImageView(R.id.highway_img_car_photo).setImageBitmap(BitmapUtil.rotateIfPortrait(bitmap));
                }
            });

            TextView tvPlate = (TextView) viewHolder.findView(R.id.highway_tv_carplate);
            tvPlate.setText(car.getNumber());
            // Color and type are joined with a vertical bar, e.g. color "A" and type "B" give
            // "A|B".
            viewHolder.setText(R.id.highway_tv_car_color_type, car.getCar_color() + "|" + car.getCar_type());
            viewHolder.getView(R.id.highway_tv_unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HighWayVehicleManagementActivity) context).unbindCar(getData().get(position));

                }
            });
            viewHolder.getView(R.id.highway_tv_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HighWayCarDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Uses key "car", matching HighWayCarAdapter2 for the same detail screen.
                    bundle.putSerializable("car", getData().get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            // Unlike HighWayCarAdapter2, each case sets the text color itself, so a recycled row
            // never carries black text over from a white plate. The name and four-digit code in a
            // group select the same background, and unmatched values change nothing.
            switch (car.getNumber_color()) {
                case "蓝色":
                case "0000":
                    tvPlate.setTextColor(context.getResources().getColor(R.color.text_white));
                    tvPlate.setBackgroundResource(R.mipmap.plate_number_blue_sel);
                    break;
                case "黄色":
                case "0001":
                    tvPlate.setTextColor(context.getResources().getColor(R.color.text_white));
                    tvPlate.setBackgroundResource(R.mipmap.plate_number_yellow_sel);
                    break;
                case "黑色":
                case "0002":
                    tvPlate.setTextColor(context.getResources().getColor(R.color.text_white));
                    tvPlate.setBackgroundResource(R.mipmap.plate_number_black_sel);
                    break;
                case "白色":
                case "0003":
                    tvPlate.setTextColor(context.getResources().getColor(R.color.text_black));
                    tvPlate.setBackgroundResource(R.mipmap.plate_number_white_sel);
                    break;
                case "绿色":
                case "0004":
                    tvPlate.setTextColor(context.getResources().getColor(R.color.text_white));
                    tvPlate.setBackgroundResource(R.mipmap.plate_number_green_sel);
                    break;
                case "黄绿双拼色":
                case "0005":
                    tvPlate.setTextColor(context.getResources().getColor(R.color.text_white));
                    tvPlate.setBackgroundResource(R.mipmap.plate_number_yellowgreen_sel);
                    break;
                default:
                    break;
            }

        }


    }
}
