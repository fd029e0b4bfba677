/*
 * Lists saved passengers as person_lv_item rows, each with a delete action that confirms and then
 * sends a request through a shared OrderLoadPresenter. In mode 3 the delete action is hidden and a
 * toggle lets the user pick passengers for an order. The picks are kept in the hosting
 * PersonManagerActivity's checkedPersons and capped at five. After a successful delete, the
 * hosting UserPersonActivity reloads its list.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.carticket.PersonManagerActivity;
import com.prisavo.prisavo.activity.carticket.UserPersonActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.UserPersonData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderLoadPresenter;

import java.util.List;

public class PersonsAdapter extends BaseAdapter<UserPersonData> {
    /**
     * One presenter serves every row; each delete installs a new callback on it before sending its
     * request.
     */
    OrderLoadPresenter personService;

    /**
     * Only mode 3 changes row behavior; other values keep the delete action and leave the toggle
     * views as the layout defines them.
     */
    private int mode = 1;

    public PersonsAdapter(Context context, List<UserPersonData> personDatas, int mode) {
        super(context, personDatas);
        this.mode = mode;
        personService = new OrderLoadPresenter(context);

    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        final UserPersonData personData = getItem(position);
        holder.setText(R.id.tv_name, personData.getName());
        holder.setText(R.id.tv_idcard, personData.getIdcard());
        holder.setText(R.id.tv_mobile, personData.getMobile());
        TextView tvDelete = (TextView) holder.findView(R.id.tv_delete);
        // Each bind sets a new listener, so a recycled row deletes the passenger bound last.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePerson(personData.getService_no());
            }
        });
        // In mode 3 the context must be a PersonManagerActivity, whose checkedPersons list this
        // toggle edits.
        if (mode == 3){
            tvDelete.setVisibility(View.GONE);
            FrameLayout fl_left_icon = (FrameLayout)holder.findView(R.id.fl_left_icon);
            ToggleButton tb = (ToggleButton)holder.findView(R.id.tog_lv_item);
            fl_left_icon.setVisibility(View.VISIBLE);
            tb.setVisibility(View.VISIBLE);
            // A recycled toggle keeps its old listener, so it is cleared before the checked state
            // is restored for this row's passenger.
            tb.setOnCheckedChangeListener(null);
            tb.setChecked(((PersonManagerActivity)context).checkedPersons.contains(personData));
            tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        // At five picks the toggle is unchecked again and a toast is shown. That
                        // setChecked(false) re-enters this listener with isChecked false and
                        // removes personData, which was never added.
                        if (((PersonManagerActivity)context).checkedPersons.size()>=5){
                            buttonView.setChecked(false);
                            ToastUtils.showShort(context,"一张订单最多可购5张票！");
                            return;
                        }
                        ((PersonManagerActivity)context).checkedPersons.add(personData);
                    }else {
                        ((PersonManagerActivity)context).checkedPersons.remove(personData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.person_lv_item;
    }

    /**
     * A null or empty service number only shows a toast. Otherwise a confirm dialog runs the
     * delete request on confirm and does nothing on dismiss.
     */
    public void deletePerson(final String no) {
        if (TextUtils.isEmpty(no)) {
            ToastUtils.showShort(context,"编号为空，请重试！");
            return;
        }
        new ConfirmDialog(context, "确定删除吗？", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The callback is set before the request is sent so that this delete's response
                // reaches it.
                personService.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse response) {
                        // On success the context must be a UserPersonActivity, whose loadPersons
                        // refreshes the list.
                        UserPersonActivity activity = (UserPersonActivity)context;
                        activity.loadPersons();
                        ToastUtils.showShort(context, "删除成功！");
                    }

                    @Override
                    public void notifyFailure(ApiResponse response) {
                        // A null failure response shows nothing.
                        if (response != null) {
                            ToastUtils.showShort(context, response.getMsg());
                        }
                    }
                });
                // The request carries the app's current token and the passenger's service number.
                personService.loadOrderStatus(BaseApplication.getInstance().getToken(), no);
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }
}
