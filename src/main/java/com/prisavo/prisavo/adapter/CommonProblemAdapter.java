/*
 * Shows a list of question rows in which at most one row is expanded to show its answer text. The
 * caller picks the open row with setSelectedPosition, which stores the index and refreshes the
 * list; convert then expands only the row whose position matches.
 */
package com.prisavo.prisavo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseViewHolder;
import com.prisavo.prisavo.bean.CommonProblemData;

import java.util.List;

public class CommonProblemAdapter extends BaseAdapter<CommonProblemData> {

    //  定义一个变量，初始值为 - 1
    private int selectedPosition = -1 ;

  public CommonProblemAdapter(Context context, List<CommonProblemData> data) {
      super(context, data);
  }

    //  Pos是我们的被选中角标
    public void setSelectedPosition(int Pos) {
        selectedPosition = Pos ;
        notifyDataSetChanged() ;
    }

  @Override
  public void convert(BaseViewHolder holder, int position) {

      //  初始化展开部分
      TextView  wenhaoTxt = (TextView)holder.findView(R.id.listview_text);

      //  初始化主菜单
      TextView qesTxt = (TextView) holder.findView(R.id.listview_menu_item_txt);
      View menu = holder.findView(R.id.listview_menu_item_menu);
      ImageView img = (ImageView) holder.findView(R.id.listview_menu_item_image);

      qesTxt.setText(getData().get(position).getQuestion_title());
      wenhaoTxt.setText(getData().get(position).getQuestion_txt());
      // 只展开被选中的那一项
      if (position == selectedPosition) {
          menu.setVisibility(View.VISIBLE) ;
          img.setImageResource(R.mipmap.icon_wenhao) ;
      } else {
          // Closed rows reset both visibility and icon on every bind, so a recycled row that was
          // open does not stay expanded.
          menu.setVisibility(View.GONE) ;
          img.setImageResource(R.mipmap.icon_wenhao1) ;
      }
  }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.commonproblem_item;
    }

}
