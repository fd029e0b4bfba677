/*
 * Shows a list of common questions that expand one at a time, plus a contact button. initViews
 * creates CardPresenter2, asks it for the question list and sets the item click listener. When the
 * request succeeds, the returned items are added to problems and a ProblemAdapter is built over
 * that list. Clicking a row stores its position in selectedPosition and refreshes the adapter,
 * which shows the detail view only for that row. The contact button sends logged-out users to the
 * login screen and otherwise opens the online service screen.
 */
package com.prisavo.prisavo.activity.highway;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.CommonProblemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

public class HighWayCommonProblemActivity extends BaseActivity{
    private CardPresenter2 presenter;

    private ProblemAdapter adapter;

    @BindView(R.id.commonproblem_listView)
    protected ListView listView;

    /**
     * Position of the expanded row, or -1 when every row is collapsed.
     */
    private int selectedPosition = -1;
    /**
     * The adapter keeps a reference to this same list rather than a copy, so items added here are
     * what the list view shows.
     */
    private List<CommonProblemData> problems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new CardPresenter2(this);
        loadProblems();
        setListeners();
    }

    private void setListeners(){
        listView.setOnItemClickListener(new ItemClickListener());
    }

    private void loadProblems(){
        presenter.loadSettings();
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ListResponse data = (ListResponse) response.getData();
                // Items are appended, so a second successful response would add its entries after
                // the existing ones rather than replace them.
                problems.addAll(data.getList());
                adapter = new ProblemAdapter(getApplicationContext(), problems);
                listView.setAdapter(adapter);
            }

            // A failure leaves the list empty with no adapter set.
            @Override
            public void notifyFailure(ApiResponse response) {
            }
        });
    }

    @OnClick(R.id.commonproblem_back)
    public void OnClickBack(){
        finish();
    }

    @OnClick(R.id.commonproblem_contact)
    public void OnClickContact(){
        if(!BaseApplication.getInstance().isLogin()){
            openActivity(NewLoginActivity.class);
        }else{
            // The consult source carries a fixed first string, the logged-in user's mobile number
            // and a fixed text.
            ConsultSource source = new ConsultSource("gxzhcx", BaseApplication.getInstance().getUserData().getMobile(), "custom information string");
            Unicorn.openServiceActivity(getSelf(), "在线客服", source);
        }
    }

    @Override
    public int getLayoutId() { return R.layout.activity_common_problem;}

    private class ProblemAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<CommonProblemData> problems;

        public ProblemAdapter(Context context, List<CommonProblemData> problems){
            inflater = LayoutInflater.from(context);
            this.problems = problems;
        }

        @Override
        public int getCount(){
            // With a null list the adapter reports zero rows.
            return problems == null ? 0 : problems.size();
        }

        @Override
        public Object getItem(int position) {
            return problems == null ? 0 : problems.get(position );
        }

        @Override
        public long getItemId(int position) { return position;}

        @Override
        public View getView(int position,View convertView,ViewGroup parent){
            // A new row view is inflated only when none is recycled. Its ViewHolder is stored as
            // the tag, so later calls skip the findViewById lookups.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.commonproblem_item,parent,false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            if(convertView != null){
                if(convertView.getTag() instanceof ViewHolder){
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    holder.titleView.setText(problems.get(position).getQuestion_title());
                    holder.contentView.setText(problems.get(position).getQuestion_txt());
                    // The menu view is visible only for the row whose position equals
                    // selectedPosition, so at most one row is expanded; recycled rows are reset to
                    // GONE here.
                    holder.menuView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
                }
            }

            return convertView;
        }

        private class ViewHolder{
            public View rootView;
            public TextView titleView;
            public TextView contentView;
            public View menuView;

            public ViewHolder(View rootView){
                this.rootView = rootView;
                this.titleView = (TextView) rootView.findViewById(R.id.listview_menu_item_txt);
                this.menuView = (View) rootView.findViewById(R.id.listview_menu_item_menu);
                this.contentView = (TextView) rootView.findViewById(R.id.listview_text);
            }
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicking the expanded row collapses it by resetting to -1; clicking any other row
            // moves the expansion there. For example, open row 2 then tap row 5, and only row 5
            // shows its content.
            if (position == selectedPosition) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            // Rebinds the visible rows so getView applies the new selectedPosition.
            adapter.notifyDataSetChanged();
        }
    }
}
