/*
 * Binds bus schedule rows: each row shows time, stations, price, seats and status, has a toggle
 * that expands its ticket details, and has a buy button. The toggle listener and the bind step
 * share checkedButton and selectedPosition so one row's details are open at a time: checking a
 * toggle unchecks the previously checked one, and binding re-checks only the row at
 * selectedPosition. The buy button opens ApplyActivity for a logged-in user, or the login screen
 * otherwise.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.carticket.ApplyActivity;
import com.prisavo.prisavo.activity.carticket.SchedulesActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.SchedulesData;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;

import java.util.List;

public class SchedulesAdapter extends BaseAdapter<SchedulesData> {

    /**
     * Last toggle that was turned on; it is turned off when another row's toggle is checked.
     */
    private CompoundButton checkedButton;
    /**
     * Position of the expanded row, or -1 when none is expanded.
     */
    int selectedPosition = -1;

    public SchedulesAdapter(Context context, List<SchedulesData> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.schedules_list_item;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        final SchedulesData data = getItem(position);

        holder.setText(R.id.tv_time, data.getDeparttime());
        holder.setText(R.id.tv_start, data.getDepartorgname());
        holder.setText(R.id.tv_end, data.getReachstationname());
        holder.setText(R.id.tv_price, "￥" + data.getFullprice());
        holder.setText(R.id.tv_ticketNum, "余票：" + data.getResidualnumber());
        holder.setText(R.id.tv_schedules, "班次：" + data.getSchedulecode());
        holder.setText(R.id.tv_status, "状态：" + data.getIscansellToStr());
        holder.setText(R.id.tv_distance, "里程：" + data.getRundistance());
        holder.setText(R.id.tv_carType, "车型/座型：" + data.getVehicletype() + "/" + data.getSeattype());
        holder.setText(R.id.tv_line, "途经（仅供参考）：暂无");

        final LinearLayout ticketDetails = holder.findView(R.id.ticket_details);

        ToggleButton toggleButton = holder.findView(R.id.ticket_tog);
        // The tag carries the bound position, since the listener runs later on a view that may
        // have been rebound.
        toggleButton.setTag(position);
        LogUtil.logInfoWithTag("SchedulesAdapter", "position : " + position);
        // The listener is set before the setChecked calls below, so binding a recycled toggle
        // whose state changes runs it too, which shows or hides this row's details to match
        // selectedPosition.
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int compoundButtonTag = (int) compoundButton.getTag();
                LogUtil.logInfoWithTag("SchedulesAdapter", "compoundButtonTag : " + compoundButtonTag);
                if (b == true) {
                    // Turning off the earlier button runs its own listener, which hides its
                    // details and clears selectedPosition if it held that row, before this row
                    // becomes the selected one.
                    if (checkedButton != null && checkedButton.equals(compoundButton) == false){
                        checkedButton.setChecked(false);
                    } else {
                        checkedButton = compoundButton;
                    }
                    selectedPosition = compoundButtonTag;
                    ticketDetails.setVisibility(View.VISIBLE);
                    checkedButton = compoundButton;
                } else {
                    // The selection is cleared only if this row owns it; a recycled toggle being
                    // unchecked for another position leaves it alone.
                    if (compoundButtonTag == selectedPosition) {
                        selectedPosition = -1;
                    }
                    ticketDetails.setVisibility(View.GONE);
                }
            }
        });

        // Restores the expanded state from selectedPosition, since this toggle view may have shown
        // another row before.
        if (position == selectedPosition) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }

        Button button = holder.findView(R.id.bt_buy);
        // The button is enabled only when the status text equals the sellable label; the click
        // still checks getIscansell equals 1 before opening ApplyActivity.
        if (data.getIscansellToStr().equals("可购")) {
            button.setClickable(true);
            button.setBackgroundResource(R.drawable.common_login_login_bt_bk);
            button.setText("购买");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//购买车票
                    if (BaseApplication.getInstance().isLogin()) {
                        if (data.getIscansell() == 1) {
                            // The adapter's context must be a SchedulesActivity, whose checkDate
                            // is passed along with the schedule.
                            ApplyActivity.start(context, data, ((SchedulesActivity)context).checkDate);
                        } else {
                            ToastUtils.showShort(context, "该班次不可购！");
                        }
                    } else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            button.setClickable(false);
            button.setBackgroundResource(R.drawable.common_login_login_bt_bk1);
            button.setText("不可购");
        }
    }
}
