/*
 * Shows a fixed two-row table of goods attributes in a ListView, each row a name and value pair
 * handed to ConfigListAdapter. The rows are built in onCreateView, so they are rebuilt each time
 * the view is created. The host activity must be a MainActivity, since onAttach casts the context
 * to it.
 */
package com.prisavo.prisavo.activity.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.adapter.ConfigListAdapter;
import com.prisavo.prisavo.bean.GoodsConfigBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsConfigFragment extends Fragment {
    public MainActivity activity;
    public ListView configList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other activity;
        // the adapter below uses this reference as its context.
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_item_config, null);
        configList = (ListView) view.findViewById(R.id.lv_config);
        configList.setFocusable(false);
        List<GoodsConfigBean> list = new ArrayList<>();
        list.add(new GoodsConfigBean("品牌","桂民卡"));
        list.add(new GoodsConfigBean("型号","实名卡"));
        ConfigListAdapter adapter = new ConfigListAdapter(activity,list);
        configList.setAdapter(adapter);
        return view;
    }
}
