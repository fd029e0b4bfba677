/*
 * Runs a three-step add-vehicle flow in one container, highway_fl_content: it shows step one
 * first, then swaps to the second and third fragments when they post EventBus events. A Bundle
 * event whose "item" is "item1" or "item2" advances the flow and passes that Bundle to the next
 * fragment. String events "itemError" and "itemSuccess" set the final result, and "itemVB"
 * resubmits through the second fragment. The step bar combines the StepView builder's current step
 * with connector views v1 to v3 and icons img2 and img3, which are recoloured by hand. Leaving
 * before the last step goes through a confirmation dialog.
 */
package com.prisavo.prisavo.activity.highway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.ScaleImageView;
import com.prisavo.prisavo.widget.stepview.StepView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高速 添加车辆
 */
public class HighWayAddCarActivity extends BaseActivity {

    /**
     * An empty list passed as the StepView's texts; nothing is added to it.
     */
    private List<String> stringTest;
    @BindView(R.id.plate_number_sel)
    protected TextView plate_number_sel;
    @BindView(R.id.plate_number_icon_sel)
    protected ScaleImageView plate_number_icon_sel;
    @BindView(R.id.plate_comm_palate)
    protected LinearLayout plate_comm_palate;
    @BindView(R.id.plate_new_palate)
    protected LinearLayout plate_new_palate;
    @BindView(R.id.activity_high_way_addcar_number_comm)
    protected GridPasswordView activity_high_way_addcar_number_comm;
    @BindView(R.id.activity_high_way_addcar_number_new)
    protected GridPasswordView activity_high_way_addcar_number_new;
    @BindView(R.id.view_keyboard)
    protected XKeyboardView viewKeyboard;
    private String plateNumber = "";
    private String defaultPassword = "0000";
    //步骤条
    @BindView(R.id.highway_sv)
    protected StepView mStepView;
    @BindView(R.id.img2)
    protected ImageView img2;
    @BindView(R.id.img3)
    protected ImageView img3;
    @BindView(R.id.v1)
    protected View v1;
    @BindView(R.id.v2)
    protected View v2;
    @BindView(R.id.v3)
    protected View v3;
    private List<Integer> mActiveDrawable;
    private List<Integer> mCompleteDrawable;
    private StepView.StepViewBuilder mStepViewBuilder;
    private CardPresenter2 carPresenter;
    @BindView(R.id.tv_error)
    protected TextView tv_error;
    @BindView(R.id.highway_checknew)
    protected CheckBox highway_checknew;

    private FragmentManager fragmentManager;
    private HighWayAddOneFragment fragmentOne;
    private HighWayAddTwoFragment fragmentTwo;
    private HighWayAddThreeFragment fragmentThree;
    private boolean isStepLocked = false;


    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_addcar;
    }


    @Override
    protected void initViews() {
        super.initViews();
        carPresenter = new CardPresenter2(this);
        fragmentManager = getSupportFragmentManager();
        initStepView();
        showFirstFragment();
    }

    /**
     * Tag 0 paints v2 and v3 red and shows the success icon and text. Any other tag, for example
     * 1, greys v3 and shows the error icon and failure text.
     */
    private void updateStepState(int tag) {
        if (tag == 0) {
            v2.setBackgroundResource(R.color.text_red);
            v3.setBackgroundResource(R.color.text_red);
            img2.setImageResource(R.mipmap.highway_picture);
            img3.setImageResource(R.mipmap.highway_succes);
            tv_error.setText("车辆添加成功");
        } else {
            v2.setBackgroundResource(R.color.text_red);
            v3.setBackgroundResource(R.color.gray_d7d7d7);
            img2.setImageResource(R.mipmap.highway_picture);
            img3.setImageResource(R.mipmap.highway_error);
            tv_error.setText("车辆添加失败");
        }
    }

    //通过EventBus 把数据传递过来 进入下一个Fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Bundle bundle) {
        String stringItem = bundle.getString("item");
        if ("item1".equals(stringItem)) {
            // Stored in a field so later "itemVB" events and result code 110 can call submit on
            // it.
            fragmentTwo = HighWayAddTwoFragment.newInstance(bundle);
            fragmentManager.beginTransaction().replace(R.id.highway_fl_content, fragmentTwo).hide(HighWayAddTwoFragment.newInstance(bundle)).commit();
            // updateStepState(0) sets tv_error to the success text. The lines below then reset v3
            // and img3 to the pending look, so step two is drawn as current, not done.
            updateStepState(0);
            mStepViewBuilder.setCurrentStep(1).attachTo(mStepView);
            v1.setBackgroundResource(R.color.text_red);
            v2.setBackgroundResource(R.color.text_red);
            v3.setBackgroundResource(R.color.gray_d7d7d7);
            img3.setImageResource(R.mipmap.highway_succes_un);
            img2.setImageResource(R.mipmap.highway_picture);
        }
        if ("item2".equals(stringItem)) {
            // The Bundle from step two goes to the third fragment, which replaces the second in
            // the same container.
            fragmentThree = HighWayAddThreeFragment.newInstance(bundle);
            fragmentManager.beginTransaction().replace(R.id.highway_fl_content, fragmentThree).commit();
            updateStepState(0);
            mStepViewBuilder.setCurrentStep(2).attachTo(mStepView);
            v1.setBackgroundResource(R.color.text_red);
            v2.setBackgroundResource(R.color.text_red);
            v3.setBackgroundResource(R.color.text_red);
            img2.setImageResource(R.mipmap.highway_picture);
            img3.setImageResource(R.mipmap.highway_succes);

        }

    }

    //处理发送的加车成功、加车失败、数据提交
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(String msg) {
        if ("itemError".equals(msg)) {
            updateStepState(1);
            mStepViewBuilder.setCurrentStep(2).attachTo(mStepView);
        }
        if ("itemSuccess".equals(msg)) {
            updateStepState(0);
            mStepViewBuilder.setCurrentStep(2).attachTo(mStepView);
        }
        if ("itemVB".equals(msg)) {
            // fragmentTwo is set only by an "item1" event, so this relies on that event having
            // arrived first.
            fragmentTwo.submit(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 110 resubmits through fragmentTwo and has the same precondition as "itemVB".
        if (resultCode == 110 && fragmentTwo != null) {
            //继续过来提交信息
            fragmentTwo.submit(1);
        }
    }

    //先展示第一个fragment
    private void showFirstFragment() {
        // Each later step replaces this fragment in the same container; no transaction adds to the
        // back stack.
        fragmentOne = HighWayAddOneFragment.newInstance();
        fragmentManager.beginTransaction().replace(R.id.highway_fl_content, fragmentOne).commit();
    }

    //初始化步骤条
    private void initStepView() {
        stringTest = new ArrayList<>();
        mActiveDrawable = new ArrayList<>();
        mCompleteDrawable = new ArrayList<>();
        mStepViewBuilder = new StepView.StepViewBuilder();
        // The builder keeps the colours and empty lists. Each later setCurrentStep(n).attachTo
        // redraws mStepView with the new step.
        mStepViewBuilder.setTexts(stringTest)
                .setTextColor(getResources().getColor(R.color.text_black))
                .setNormalColor(getResources().getColor(R.color.gray_d7d7d7))
                .setNormalIcons(mActiveDrawable)
                .setDoneIcons(mCompleteDrawable)
                .setTextSize(12)
                .setSelectedColor(getResources().getColor(R.color.text_red));
        mStepViewBuilder.setCurrentStep(0).attachTo(mStepView);
    }

    //返回按钮
    @OnClick(2131296776)
    public void onClickBack() {
        showExitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On step 2 no dialog is shown and super handles the key; on other steps the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && mStepViewBuilder.getCurrentStep() != 2) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only onConfirm finishes the activity. onDismiss is empty, so the other button keeps the
     * user on the screen with the entered data.
     */
    public void showExitDialog() {
        String cancel = "返回会清空当前数据,是否确定返回？";
        ConfirmDialog dialog = new ConfirmDialog(this, cancel, "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                HighWayAddCarActivity.this.finish();
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show();
    }
}
