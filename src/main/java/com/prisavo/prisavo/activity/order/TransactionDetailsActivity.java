/*
 * Shows one account transaction, passed in as a Serializable PageData extra under the key "td".
 * The amount is signed and colored by its fund direction, and the time, bank transaction number,
 * balance and description are shown with it.
 */
package com.prisavo.prisavo.activity.order;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.bean.PageData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 交易详情
 */
public class TransactionDetailsActivity extends BaseActivity {

    @BindView(R.id.transaction_details_tv_money)
    protected TextView tvMoney;
    @BindView(R.id.transaction_details_tv_type)
    protected TextView tvType;
    @BindView(R.id.transaction_details_tv_time)
    protected TextView tvTime;
    @BindView(R.id.transaction_details_tv_number)
    protected TextView tvNumber;
    @BindView(R.id.transaction_details_tv_balance)
    protected TextView tvBalance;
    @BindView(R.id.transaction_details_tv_remarks)
    protected TextView tvRemarks;

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    /**
     * Null when the extra is missing; in that case every view keeps its layout text.
     */
    private PageData mPageData;
    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_details;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindDetails();
    }

    private void bindDetails() {
        mPageData = (PageData) getIntent().getSerializableExtra("td");
        if (mPageData != null) {
            // Only the exact direction "ADD" counts as incoming, with a plus sign and its own
            // color and title. Any other value is shown as outgoing with a minus sign.
            // getFundDirection must not return null here.
            if (mPageData.getFundDirection().equals("ADD")) {
                tvType.setText("充值");
                tvMoney.setText("+" + mPageData.getAmount());
                tvMoney.setTextColor(0xFF7CCD7C);
                tv_title.setText("到账金额");
            } else {
                tvType.setText("消费");
                tvMoney.setText("-" + mPageData.getAmount());
                tvMoney.setTextColor(0xFFFF0000);
                tv_title.setText("出账金额");
            }

            // The completion time must be a decimal string of epoch milliseconds. It is formatted
            // in the device's default time zone.
            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(mPageData.getCompleteTime()))));
            tvNumber.setText(mPageData.getBankTrxNo());
            // The balance string is parsed as a double and shown with two decimals; for example,
            // "12.5" becomes "12.50".
            tvBalance.setText(String.format("%.2f",Double.valueOf(mPageData.getBalance())));
            tvRemarks.setText(mPageData.getFundDirectionDesc());

        }
    }

    /**
     * The back control simply finishes the activity and sets no result.
     */
    @OnClick({R.id.transaction_details_back})
    public void OnClickBack(){
        finish();
    }
}
