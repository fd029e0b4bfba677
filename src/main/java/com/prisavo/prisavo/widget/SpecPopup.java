/*
 * Shows a bottom-sheet popup where the user picks one option for each of up to three goods specs
 * and then confirms. The constructor runs a fixed order: inflate the layout, bind views, copy spec
 * data into the per-spec name lists, fill the label groups, then wire the OK button. Each label
 * tap records its position in selectedIndexes and reports it through SpecSelectListener with true.
 * OK rebuilds selectedIndexes from the LabelsViews' current selection, shows a toast for the first
 * spec left empty, and otherwise reports with false and dismisses. Every dismissal, by OK or by
 * touching above the panel, ends in onPopupDismiss.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.bean.GoodsInfoBean;
import com.prisavo.prisavo.bean.SpecDetailBean;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格——弹窗
 * 依赖LabelsView
 */

public class SpecPopup extends PopupWindow {

    private View contentView;
    private Button okButton;
    /**
     * Receives both the live per-tap updates and the final confirmed selection. It is also
     * captured directly by the dismiss callback in bindViews.
     */
    private SpecSelectListener listener;
    private int initialIndex;
    private Context context;
    
    private LinearLayout labelsLayout1, labelsLayout2, labelsLayout3;
    private TextView labelName1, labelName2, labelName3;
    private LabelsView labels1View, labels2View, labels3View;
    
    private View minusView, addView;
    private ImageView goodsImageView;
    private TextView priceText, storeText, specText;
    
    /**
     * Holds one slot per spec, in spec order. Each value is a label position within that spec's
     * LabelsView, or -1 when nothing is chosen. The same list object is passed to every
     * onSpecSelected call, so a receiver that keeps it will see later changes.
     */
    private ArrayList<Integer> selectedIndexes;
    /**
     * Taken from the spec list size. Only the values 0 to 3 are handled by initLabels and
     * collectSelection, and specs past the third get no labels.
     */
    private int specCount = 0;
    /**
     * Spec titles by index. They are used for the section headings and for the "please choose"
     * toast text.
     */
    private ArrayList<String> specNames = new ArrayList<>();
    /**
     * Option names for the first spec. The list is passed to labels1View, so a label's position
     * matches the option's index in the spec entity's list.
     */
    private ArrayList<String> labels1Names = new ArrayList<>();
    private ArrayList<String> labels2Names = new ArrayList<>();
    private ArrayList<String> labels3Names = new ArrayList<>();
    private List<GoodsInfoBean.SpecEntity> specEntities;
    
    public SpecPopup(Context context, int initialIndex, List<GoodsInfoBean.SpecEntity> specInfo,
                     View.OnClickListener listenerControl, SpecSelectListener specListener) {

        // 1、保存数据
        this.context = context;
        this.initialIndex = initialIndex;
        
        // 2、设置初始化视图
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_goods_rule, null);
        
        this.listener = specListener;

        // 3、根据商品的规格信息，确定规格数量，以便初始化左右标签视图。最多3种规格，
        specEntities = specInfo;
        // A null specInfo throws a NullPointerException here, before any view is bound.
        specCount = specEntities.size();

        // 4、绑定控件
        bindViews(listenerControl, specListener);

        // 5、初始化数据
        initData();
        
        // 6、初始化标签
        initLabels();

        // 7、设置确定按钮
        setupOkButton();
    }


    /**
     * Looks up every child view, hands the minus and add clicks to the caller's listener, and
     * configures the window. The popup keeps no quantity of its own, so listenerControl has to
     * handle those two buttons.
     */
    private void bindViews(View.OnClickListener listenerControl, final SpecSelectListener specListener) {
        minusView = contentView.findViewById(R.id.goods_rule_minusRelative);
        addView = contentView.findViewById(R.id.goods_rule_addRelative);
        goodsImageView = (ImageView) contentView.findViewById(R.id.iv_select_goods_pic);
        priceText = (TextView) contentView.findViewById(R.id.tv_goods_price);
        storeText = (TextView) contentView.findViewById(R.id.tv_goods_store);
        specText = (TextView) contentView.findViewById(R.id.tv_goods_spec);

        labelsLayout1 = (LinearLayout) contentView.findViewById(R.id.goods_rule_labels_ll1);
        labelsLayout2 = (LinearLayout) contentView.findViewById(R.id.goods_rule_labels_ll2);
        labelsLayout3 = (LinearLayout) contentView.findViewById(R.id.goods_rule_labels_ll3);

        labelName1 = (TextView) contentView.findViewById(R.id.goods_rule_labels_name1);
        labelName2 = (TextView) contentView.findViewById(R.id.goods_rule_labels_name2);
        labelName3 = (TextView) contentView.findViewById(R.id.goods_rule_labels_name3);

        labels1View = (LabelsView) contentView.findViewById(R.id.goods_rule_labels1);
        labels2View = (LabelsView) contentView.findViewById(R.id.goods_rule_labels2);
        labels3View = (LabelsView) contentView.findViewById(R.id.goods_rule_labels3);

        okButton = (Button) contentView.findViewById(R.id.goods_rule_ok);

        minusView.setOnClickListener(listenerControl);
        addView.setOnClickListener(listenerControl);

        setOutsideTouchable(true);

        //点击窗口空白处关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {

            // contentView fills the window width, and the visible panel pop_layout sits below its
            // top. A release above the panel counts as a tap on the blank area. For example, with
            // the panel top at 400 px, lifting a finger at y = 150 dismisses the popup, while y =
            // 600 does not.
            public boolean onTouch(View v, MotionEvent event) {
                int top = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        SpecPopup.this.dismiss();
                    }
                }
                // Returning true consumes every touch on contentView, including the down and move
                // events that come before the checked ACTION_UP.
                return true;
            }
        });
        
        //弹窗隐藏时回调监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal path: outside touch, the blank-area tap, and the OK
                // button.
                specListener.onPopupDismiss();
            }
        });

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Making the window focusable lets it take key input such as back while it is showing.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.take_photo_anim);
    }


    /**
     * Starts selectedIndexes as one -1 per spec. It then sorts each spec's option names into the
     * list for its index, so spec i's j-th option becomes label j of LabelsView i+1.
     */
    private void initData() {
        selectedIndexes = new ArrayList<>();
        labels1Names.clear();
        labels2Names.clear();
        labels3Names.clear();
        
        // 遍历规格，判断其类型，并分类存储到数组中
        for (int i = 0; i < specCount; i++) {
            // With i equal to the current size, this add appends, giving selectedIndexes exactly
            // specCount entries.
            selectedIndexes.add(i, -1);
            GoodsInfoBean.SpecEntity entity = specEntities.get(i);
            specNames.add(entity.getSpec_info_name());
            for (int j = 0; j < entity.getList().size(); j++) {
                SpecDetailBean detailBean = new SpecDetailBean();
                detailBean = entity.getList().get(j);

                // Only indexes 0 to 2 have a target list. Options of any fourth or later spec
                // still add a slot and a name but get no labels.
                switch (i) {
                    case 0: {
                        labels1Names.add(detailBean.getSpec_info_name());
                        break;
                    }
                    case 1: {
                        labels2Names.add(detailBean.getSpec_info_name());
                        break;
                    }
                    case 2: {
                        labels3Names.add(detailBean.getSpec_info_name());
                        break;
                    }
                }
            }
        }
    }


    /**
     * Fills the label sections in reverse order. A spec with an empty option list has its section
     * hidden, which removes its label listener from any chance of firing.
     */
    private void initLabels() {
        
        // 1、从规格数量对应的最后一个规格开始，逐级向下设置，直到第1个规格
        switch (specCount) {
            case 0:{
                labelsLayout1.setVisibility(View.GONE);
                labelsLayout2.setVisibility(View.GONE);
                labelsLayout3.setVisibility(View.GONE);
                return;
            }

            case 3:{
                labelName3.setText(specNames.get(2));
                if (labels3Names.size() > 0) {
                    labels3View.setLabels(labels3Names);
                    labels3View.setOnLabelSelectChangeListener(labelListener3);
                    labelsLayout3.setVisibility(View.VISIBLE);
                } else {
                    labelsLayout3.setVisibility(View.GONE);
                }
            }

            case 2: {
                // 根据规格类型，设置规格名称和规格列表
                labelName2.setText(specNames.get(1));
                if (labels2Names.size() > 0) {
                    labels2View.setLabels(labels2Names);
                    labels2View.setOnLabelSelectChangeListener(labelListener2);
                    labelsLayout2.setVisibility(View.VISIBLE);
                } else {
                    labelsLayout2.setVisibility(View.GONE);
                }
            }

            case 1:{
                labelName1.setText(specNames.get(0));
                if (labels1Names.size() > 0) {
                    labels1View.setLabels(labels1Names);
                    labels1View.setOnLabelSelectChangeListener(labelListener1);
                    labelsLayout1.setVisibility(View.VISIBLE);
                } else {
                    labelsLayout1.setVisibility(View.GONE);
                }
            }
        }

    }
    

    //***************************************************************************************************
    // 监听标签view选择状态的回调
    //***************************************************************************************************

    public interface SpecSelectListener {
        /**
         * isSelected is true for each single label tap and false only for the confirmed selection
         * sent by the OK button. The method name is used as it stands.
         */
        void onSpecSelected(ArrayList<Integer> indeies, boolean isSelected);
        void onPopupDismiss();
    }

    LabelsView.OnLabelSelectChangeListener labelListener1 = new LabelsView.OnLabelSelectChangeListener() {
        @Override
        public void onLabelSelectChange(View label, String labelText, boolean isSelected, int position) {
            if (isSelected) {
                // Only the slot for this spec changes. A deselect sets it back to -1, so other
                // specs' choices survive.
                selectedIndexes.set(0, position);
            } else {
                selectedIndexes.set(0, -1);
            }
            // Always reports true here. This tells the listener the selection is still in
            // progress, even when this tap cleared the spec's choice.
            listener.onSpecSelected(selectedIndexes, true);
        }
    };

    LabelsView.OnLabelSelectChangeListener labelListener2 = new LabelsView.OnLabelSelectChangeListener() {
        @Override
        public void onLabelSelectChange(View label, String labelText, boolean isSelected, int position) {
            if (isSelected) {
                selectedIndexes.set(1, position);
            } else {
                selectedIndexes.set(1, -1);
            }
            listener.onSpecSelected(selectedIndexes, true);
        }
    };

    LabelsView.OnLabelSelectChangeListener labelListener3 = new LabelsView.OnLabelSelectChangeListener() {
        @Override
        public void onLabelSelectChange(View label, String labelText, boolean isSelected, int position) {
            if (isSelected) {
                selectedIndexes.set(2, position);
            } else {
                selectedIndexes.set(2, -1);
            }
            listener.onSpecSelected(selectedIndexes, true);
        }
    };


    //***************************************************************************************************
    // 确认提交数据, 关闭弹窗
    //***************************************************************************************************

    ArrayList<Integer> selectedLabels3 = new ArrayList<>();
    /**
     * These three lists are refilled on every OK press from the LabelsViews. The OK handler then
     * reads their sizes to decide which spec is missing.
     */
    ArrayList<Integer> selectedLabels2 = new ArrayList<>();
    ArrayList<Integer> selectedLabels1 = new ArrayList<>();
    
    /**
     * Clears selectedIndexes to -1 and copies the selected label positions from each visible spec.
     * It writes back the first selected position of each spec that has one. For example, with
     * specCount 2 and labels1 holding [1] and labels2 empty, it returns with [1, -1], and the OK
     * handler then toasts specNames.get(1).
     */
    private void collectSelection() {
        selectedLabels3.clear();
        selectedLabels2.clear();
        selectedLabels1.clear();
        
        // The reset makes the result depend only on the LabelsViews' current state, not on earlier
        // tap callbacks.
        for (int i = 0; i < selectedIndexes.size(); i++) {
            selectedIndexes.set(i, -1);
        }
        
        // The loop only reads the LabelsViews up to specCount. Lists for specs that are not shown
        // stay empty, and the OK checks skip them through their specCount guards.
        for (int i = 1; i <= specCount; i++) {
            if (i == 1) { // 第1个规格
                selectedLabels1.addAll(labels1View.getSelectLabels());
                if (selectedLabels1.size() > 0) selectedIndexes.set(0, selectedLabels1.get(0));
            } else if (i == 2) {
                selectedLabels2.addAll(labels2View.getSelectLabels());
                if (selectedLabels2.size() > 0) selectedIndexes.set(1, selectedLabels2.get(0));
            } else if (i == 3) {
                selectedLabels3.addAll(labels3View.getSelectLabels());
                if (selectedLabels3.size() > 0) selectedIndexes.set(2, selectedLabels3.get(0));
            }
        }
        
        // 数量为3时
        if (specCount == 3) {
            // Only element 0 of each list is used. Any further selections a LabelsView returns are
            // ignored.
            if (selectedLabels1.size() == 0 || selectedLabels2.size() == 0 || selectedLabels3.size() == 0) {
                return;
            } else {
                selectedIndexes.set(0, selectedLabels1.get(0));
                selectedIndexes.set(1, selectedLabels2.get(0));
                selectedIndexes.set(2, selectedLabels3.get(0));
            }
        }
        
        // 数量为2时
        if (specCount == 2) {
            if (selectedLabels1.size() == 0 || selectedLabels2.size() == 0) {
                return;
            } else {
                selectedIndexes.set(0, selectedLabels1.get(0));
                selectedIndexes.set(1, selectedLabels2.get(0));
            }
        }
        
        // 数量为 1时
        if (specCount == 1)
            if (selectedLabels1.size() == 0) {
                return;
            } else {
                selectedIndexes.set(0, selectedLabels1.get(0));
                
            }
        
    }

    
    private void setupOkButton() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must run before the size checks below, which read the lists it refills.
                collectSelection();
                // 1、第一个规格和第二个规格都必须被选中
                if (selectedLabels1.size() == 0 && specCount > 0) {
                    LogUtil.logDebugWithTag("devuser", "labels1.size() == 0");
                    ToastUtils.showShort(context, "请先选择" + specNames.get(0));
                    return;
                }

                if (selectedLabels2.size() == 0 && specCount > 1) {
                    LogUtil.logDebugWithTag("devuser", "labels2.size() == 0");
                    ToastUtils.showShort(context, "请先选择" + specNames.get(1));
                    return;
                }

                // 2、如果规格为3， 则第3个也要被选中
                if (selectedLabels3.size() == 0 && specCount > 2) {
                    LogUtil.logDebugWithTag("devuser", "labels3.size() == 0");
                    ToastUtils.showShort(context, "请先选择" + specNames.get(2));
                    return;
                }

                // 3、提交数据
                listener.onSpecSelected(selectedIndexes, false);
                // Dismissing here fires the dismiss listener, so onPopupDismiss follows
                // onSpecSelected.
                dismiss();
            }
        });
    }

    
    /**
     * Fills the header. The price is prefixed with the buyorder_goods_money_hint string and the
     * stock with "库存  ". For example, store "8" displays as "库存  8". The image is loaded from url
     * through ImageLoaderUtils.
     */
    public void setGoodsInfo(String price, String store, String url, String spec) {
        priceText.setText(context.getResources().getString(R.string.buyorder_goods_money_hint) + price);
        storeText.setText("库存  " + store);
        specText.setText(spec);
        ImageLoaderUtils.loadImage(goodsImageView, url);
    }
}
