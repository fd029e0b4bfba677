/*
 * Shows a list of questions as an accordion in which at most one item is expanded. initViews hides
 * the contact view, requests the questions and installs the item click listener, but the adapter
 * is only created when the request succeeds, using the shared questions list.
 * ToggleItemClickListener switches selectedPosition between the tapped row and -1 and asks the
 * adapter to redraw. getView then shows the answer and chooses the icon by comparing each row with
 * selectedPosition.
 */
package com.prisavo.prisavo.activity.carticket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.GkxQuestionData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.OrderLoadPresenter;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {

    private OrderLoadPresenter dataManager;

    @BindView(R.id.commonproblem_contact)
    protected TextView commonproblem_contact;

    /** 数据展示列表 */
    @BindView(R.id.commonproblem_listView)
    protected ListView listView;

    /**
     * Null until the first successful load.
     */
    private QuestionAdapter questionAdapter;

    /** 被选择的菜单项 */
    private int selectedPosition = -1;

    /**
     * Passed by reference to the adapter, so the activity and the adapter read the same list.
     */
    private List<GkxQuestionData> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonproblem_contact.setVisibility(View.GONE);
        dataManager = new OrderLoadPresenter(this);
        loadQuestions();
        // The listener is installed before any data arrives; until the adapter is set there are no
        // rows to tap.
        setupListListener();
    }

    private void setupListListener() {
        listView.setOnItemClickListener(
                new QuestionActivity.ToggleItemClickListener());
    }

    private void loadQuestions(){
        dataManager.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Items are appended; loadQuestions is only called from initViews, so the list
                // starts out empty.
                questions.addAll(((ListResponse) response.getData()).getList());
                // The adapter is built on success rather than at setup, so questionAdapter stays
                // null until data arrives.
                questionAdapter = new QuestionAdapter(getApplicationContext(), questions);
                listView.setAdapter(questionAdapter);
            }

            // On failure no adapter is set, so the list stays empty.
            @Override
            public void notifyFailure(ApiResponse response) {
            }
        });
        dataManager.loadOrderList("1");
    }

    /**
     * Tapping the view with this id finishes the activity.
     */
    @OnClick(2131296496)
    public void OnClickBack(){
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    /** 列表数据的listview 的item 点击监听 */
    private class ToggleItemClickListener
            implements AdapterView.OnItemClickListener {
        /**
         * Tapping the expanded row collapses it by resetting to -1, and tapping any other row
         * moves the expansion there: with row 2 expanded, a tap on 5 gives 5, and a second tap on
         * 5 gives -1.
         */
        @Override
        public void onItemClick(AdapterView<?> aadapterView, View view,
                                int position, long id) {
            // 根据是否与上次点击的是同一项, 来确定是否保留原来的展开效果
            if (position == selectedPosition) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            // A full redraw is needed because both the previously expanded row and the new one
            // change appearance.
            questionAdapter.notifyDataSetChanged();
        }
    }

    /** 数据展示列表的adapter */
    private class QuestionAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private List<GkxQuestionData> questions;

        public QuestionAdapter(Context context, List<GkxQuestionData> questions) {
            this.inflater = LayoutInflater.from(context);
            this.questions = questions;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return (questions == null) ? 0 : questions.size();
        }

        @Override
        public Object getItem(int position) {
            return (questions == null) ? 0 : questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views already carry a ViewHolder in their tag, so only new views are
            // inflated.
            View view = convertView;
            QuestionAdapter.ViewHolder viewHolder = null;

            // 重用view中的各个部件
            if (view == null) {
                view = this.inflater.inflate(R.layout.commonproblem_item,
                        parent, false);
                viewHolder = new QuestionAdapter.ViewHolder(view);
                view.setTag(viewHolder);
            }

            // Both new and recycled views are bound through the tag, so every row is refreshed
            // from the question at this position.
            if ((view != null) && (view.getTag() instanceof QuestionAdapter.ViewHolder)) {
                viewHolder = (QuestionAdapter.ViewHolder) view.getTag();

                viewHolder.titleView.setText(questions.get(position).getQuestion_title());
                viewHolder.contentView.setText(questions.get(position).getQuestion_txt());
                // Only the row at selectedPosition shows its answer; with -1 every row is
                // collapsed.
                viewHolder.menuView.setVisibility((position == selectedPosition) ? View.VISIBLE
                        : View.GONE);
                // The icon follows the same rule: icon_wenhao for the expanded row and
                // icon_wenhao1 for all others.
                viewHolder.iconView
                        .setImageResource((position == selectedPosition) ? R.mipmap.icon_wenhao
                                : R.mipmap.icon_wenhao1);
            }

            return view;
        }

        /**
         * Caches the row's child views so getView does not search the layout on every bind.
         */
        private class ViewHolder {
            public View itemView;

            public TextView titleView;

            public View menuView;

            public TextView contentView;

            public ImageView iconView;

            ViewHolder(View view) {
                this.itemView = view;
                this.titleView = (TextView) view
                        .findViewById(R.id.listview_menu_item_txt);
                this.menuView = view.findViewById(R.id.listview_menu_item_menu);
                this.contentView = (TextView) view
                        .findViewById(R.id.listview_text);
                this.iconView = (ImageView) view
                        .findViewById(R.id.listview_menu_item_image);
            }
        }
    }
}
