/*
 * Shows one row per CardListData, with a card image chosen from the card number and the number
 * itself as text, reusing the row view but looking up its children on every bind.
 */
package com.prisavo.prisavo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.helper.CardImageUtils;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动绑定界面列表适配器
 */
public class AutoBindingCardAdapter extends BaseAdapter {
	private List<CardListData> cardList = new ArrayList<>();
	private Activity activity;
	public AutoBindingCardAdapter(Activity activity, List<CardListData> cardList) {
		this.activity = activity;
		this.cardList = cardList;
	}

	@Override
	public int getCount() {
		return cardList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cardList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int index, View view, ViewGroup arg2) {
		if (null == view) {
			LayoutInflater mInflater = activity.getLayoutInflater();
			view = mInflater.inflate(R.layout.autobingingcard_item, null);
		}
		// getCard_no must not be null. Spaces are removed only for the image lookup, so "1234
		// 5678" is looked up as "12345678" while the text shown keeps the spaces.
		String cardNo = cardList.get(index).getCard_no();
		int imageRes = CardImageUtils.getCardImage(cardNo.replace(" ", ""));
		ScaleImageView image = (ScaleImageView) view.findViewById(R.id.autobingingcard_item_image);
		ImageLoaderUtils.loadImage(image, imageRes);
		TextView cardName = (TextView) view.findViewById(R.id.autobingingcard_item_card);
		cardName.setText(cardNo);
		return view;
	}

}
