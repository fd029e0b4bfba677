/*
 * Lists GoodsConfigBean entries as key and value pairs in config_listview_item rows, keeping the
 * two TextViews in a holder stored on each row's tag so recycled rows skip findViewById.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.bean.GoodsConfigBean;

import java.util.List;

/**
 * 商品配置信息列表适配器
 */
public class ConfigListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GoodsConfigBean> configs;
	public ConfigListAdapter(Context context, List<GoodsConfigBean> list){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.configs = list;
	}
	@Override
	public int getCount() {
		return configs.size();
	}

	@Override
	public Object getItem(int position) {
		return configs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConfigViewHolder holder = null;
		// A fresh row builds its holder once; a recycled row reuses the holder on its tag, so
		// every row passed in must have been made by this adapter.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.config_listview_item, null);
			
			holder = new ConfigViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ConfigViewHolder) convertView.getTag();
		}
		
		GoodsConfigBean bean = configs.get(position);
		
		holder.keyView.setText(bean.getKeyProp());
		holder.valueView.setText(bean.getValue());
		
		return convertView;
	}
	
	/**
	 * Looks up the key and value views once at creation; the ids must exist in
	 * config_listview_item or the fields stay null and binding fails.
	 */
	class ConfigViewHolder {
		TextView keyView;
		TextView valueView;
		
		public ConfigViewHolder(View view){
			keyView = (TextView) view.findViewById(R.id.tv_config_key);
			valueView = (TextView) view.findViewById(R.id.tv_config_value);
		}
	}
}
