/*
 * Shows a full-window popup under an anchor view, with a translucent backdrop and a panel holding
 * a RecyclerView of string items. The constructor always selects the grid layout with spanCount
 * columns. showWithAdapter builds the adapter and shows the popup only after
 * setOnItemClickListener has supplied a click listener. Taps on the backdrop below or beside the
 * panel dismiss the popup. On API 24 and later the window height is set to the space below the
 * anchor before showing.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.TopPopupAdapter;
import com.prisavo.prisavo.helper.ToastUtils;

import java.util.ArrayList;

/**
 * 顶部列表弹框 LinearLayout(listView) R.layout.top_popup  +TopPopupAdapter
 */

public class TopListPopup extends PopupWindow {
    private Context context;
    private LayoutInflater inflater = null;
    private View contentView;
    private ArrayList<String> items;

    private int leftOffset;
    private int topOffset;
    /**
     * Passed to GridLayoutManager, which rejects a span count below 1.
     */
    private int spanCount; // 列数
    /**
     * Stored and passed to the adapter, so the adapter knows whether items are laid out as a list
     * or a grid.
     */
    private boolean linearLayoutEnabled; //是否使用列表

    private TopPopupAdapter.OnPopupItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    private boolean initialised = true;
    private LinearLayout popupLayout;

    public TopListPopup(Context context,int leftOffset,int topOffset,ArrayList<String> items, int spanCount) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.top_popup, null);

        this.context = context;
        this.items = items;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.spanCount = spanCount;

        // false selects the grid branch, so the LinearLayoutManager path is never taken from the
        // constructor.
        setupRecyclerView(false); // false时是宫格
        setupWindow();
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(TopPopupAdapter.OnPopupItemClickListener listener) {
        itemClickListener = listener;
    }

    // 设置popup的listView 属性
    private void setupRecyclerView(boolean listEnabled) {
        // This must run before setupWindow, because the touch handler reads popupLayout, which is
        // assigned here.
        this.linearLayoutEnabled = listEnabled;
        recyclerView = (RecyclerView)contentView.findViewById(R.id.popup_lv);
        popupLayout = (LinearLayout) contentView.findViewById(R.id.popup_layout);

        if (listEnabled) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context)); // 列表
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount)); // 宫格
        }
    }

    /**
     * The window is MATCH_PARENT in both directions, so the translucent background covers
     * everything around the item panel and touches there reach contentView.
     */
    private void setupWindow() {
        setContentView(contentView);
        // 设置宽高属性
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTopMiddle);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置
        // 如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            // The panel's edges are read on each touch, so they always reflect its current layout.
            // A release dismisses the popup if it lands below the panel's bottom or outside its
            // left or right edge. Touches above the panel's bottom, between those edges, are
            // consumed without closing it.
            public boolean onTouch(View v, MotionEvent event) {
                int bottomLayout = popupLayout.getBottom();
                int leftLayout = popupLayout.getLeft(); //获取左边界到父容器的距离
                int rightLayout = popupLayout.getRight();
                System.out.println("--popupLL.getBottom()--:" + popupLayout.getBottom());

                int y = (int) event.getY(); //获取点击位置的垂直坐标
                int x = (int) event.getX(); //获取点击位置的水平坐标
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y > bottomLayout) || (x<leftLayout) || (x> rightLayout)) { //判断点击的区域，要在popup 的底端的外面
                        System.out.println("---点击位置在列表下方--");
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    // 将数据加入adapter中
    public void showWithAdapter(View tvName) {
        if(itemClickListener != null){
            TopPopupAdapter adapter = new TopPopupAdapter(context, itemClickListener,items, linearLayoutEnabled);
            recyclerView.setAdapter(adapter);
            showAsDropDown(tvName);
        }else{
            ToastUtils.showLong(context,"请先设置setOnItemClickListener()方法");
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the height is set to the screen height minus the anchor's visible
        // bottom. For example, with heightPixels 1920 and rect.bottom 300, the height is 1620, so
        // the window fills exactly the area below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
