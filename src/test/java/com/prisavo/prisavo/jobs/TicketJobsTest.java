/*
 * Drives the app's intercity bus-ticket screens under Robolectric against a test server started
 * before every test. Each test starts the real activities, forwards the intents one screen starts
 * into the next, and hands results back with receiveResult. It checks both what the screens show
 * and the server's own state: orders, seats, balances and riders. Helpers prepare preconditions
 * without the UI by calling the API through ApiClient or by editing server.state directly. They
 * cover a wallet-ready user, a placed order and riders added straight to an account.
 */
package com.prisavo.prisavo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.Screens;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.activity.carticket.ApplyActivity;
import com.prisavo.prisavo.activity.carticket.CarTicketFragment;
import com.prisavo.prisavo.activity.carticket.CarTicketOrderDetailsActivity;
import com.prisavo.prisavo.activity.carticket.CarticketStatusActivity;
import com.prisavo.prisavo.activity.carticket.PersonAddActivity;
import com.prisavo.prisavo.activity.carticket.PersonManagerActivity;
import com.prisavo.prisavo.activity.carticket.QuestionActivity;
import com.prisavo.prisavo.activity.carticket.SchedulesActivity;
import com.prisavo.prisavo.activity.carticket.SelectCityActivity;
import com.prisavo.prisavo.activity.carticket.UserPersonActivity;
import com.prisavo.prisavo.activity.carticket.ValidatePayActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.order.BalancePaymentActivity;
import com.prisavo.prisavo.activity.order.SelectPayTypeActivity;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.DepartCityData;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.ReachStationsData;
import com.prisavo.prisavo.bean.SchedulesData;
import com.prisavo.prisavo.bean.UserPersonData;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Intercity bus tickets (jobs 33-39), through the app's own screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {

    /**
     * Signs in every user; walletUser also sets PASSWORD below as the payment password, and the
     * wallet tests type it into the password grid.
     */
    private static final String PHONE = "13812345678";
    private static final String PASSWORD = "135790";
    /**
     * Used as the rider's ID card number in book, job34 and the seat test;
     * riderFormChecksTheIdCard derives invalid variants from it.
     */
    private static final String ID1 = "450102199001011231";
    private static final String ID2 = "450102198512124567";
    /**
     * Computed once when the class loads, so a run that crosses midnight keeps the earlier day.
     */
    private static final String TOMORROW = DateUtil.getNextDay(DateUtil.getToday());

    /**
     * Replaced in setUp before every test, so no order, rider or balance carries over from one
     * test to the next.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Clears the screen helper's state before the new server starts, so intents or screens
        // from the previous test are not picked up.
        Screens.reset();
        server = TestServer.start();
    }

    /**
     * Takes the bus-tab path end to end: departure shown as 南宁, arrival picked by search, date
     * picked as tomorrow, then the schedule search and its history.
     */
    @Test
    public void job33_searchSchedulesFromTheBusTab() throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_main_tl)).getTabAt(1).select();
        CarTicketFragment tab = fragment(main, CarTicketFragment.class);
        TextView start = tab.getView().findViewById(R.id.tv_start);
        // The departure city is filled in asynchronously, so the test waits for 南宁 before going
        // on.
        Screens.waitFor(() -> "南宁".equals(start.getText().toString()));

        Screens.click(tab.getView().findViewById(R.id.ll_target));
        Intent pick = Screens.nextStarted(main);
        // Robolectric does not launch started activities by itself, so the recorded intent is
        // opened by hand.
        SelectCityActivity city = Screens.start(SelectCityActivity.class, pick);
        ((EditText) city.findViewById(R.id.et_city)).setText("柳州");
        ListView found = city.findViewById(R.id.lv_result);
        // Typing triggers the search; it waits for exactly one match, and the tap on row 0 below
        // depends on that.
        Screens.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        assertTrue(city.isFinishing());
        // The picker's result intent is handed back to the main activity by hand, which is what
        // fills in the arrival field.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("柳州", ((TextView) tab.getView().findViewById(R.id.tv_target)).getText().toString());

        Screens.click(tab.getView().findViewById(R.id.gkx_date));
        // The date picker opens as a popup window, taken here as the latest one the application
        // has shown.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] day = DateUtil.splitDashToInts(TOMORROW);
        ((DatePicker) popup.getChildAt(1)).updateDate(day[0], day[1] - 1, day[2]);
        clickText(popup, "确定");
        assertEquals(TOMORROW, ((TextView) tab.getView().findViewById(R.id.tv_date)).getText().toString());

        Screens.click(tab.getView().findViewById(R.id.seach_ticket));
        SchedulesActivity list = Screens.start(SchedulesActivity.class, Screens.nextStarted(main));
        // Six rows is the number of tomorrow's 南宁 to 柳州 runs on the server; the earliest, 07:30,
        // comes first.
        Screens.waitFor(() -> rows(list).size() == 6);
        assertEquals("从南宁到柳州搜索结果6条", text(list, R.id.tv_resultNum));
        assertEquals("07:30", rows(list).get(0));
        Screens.click(list, R.id.tv_prev);
        // Moving back one day from tomorrow lands on today.
        assertTrue(text(list, R.id.tv_date).startsWith(DateUtil.getToday()));

        // the search is kept: the departure picker offers the pair again
        Screens.click(tab.getView().findViewById(R.id.ll_start));
        Intent again = Screens.nextStarted(main);
        SelectCityActivity history = Screens.start(SelectCityActivity.class, again);
        ListView pairs = history.findViewById(R.id.lv_history);
        // History entries join the departure and arrival with three dashes; picking one returns
        // the arrival as the reachStationsData extra.
        assertEquals("南宁---柳州", pairs.getAdapter().getItem(0));
        pairs.performItemClick(null, 0, 0);
        assertEquals("柳州", ((ReachStationsData) shadowOf(history).getResultIntent().getSerializableExtra("reachStationsData")).getName());
    }

    /**
     * Books through the form: adds a rider, selects them, turns on insurance, submits, and then
     * reaches the Alipay hand-off.
     */
    @Test
    public void job34_bookATicketWithARiderAndInsurance() throws Exception {
        Screens.signIn(server, PHONE);
        SchedulesActivity list = schedules("柳州", TOMORROW);
        // The first row is the 07:30 run, which the seat check below reads.
        Screens.click(row(list, 0).findViewById(R.id.bt_buy));
        ApplyActivity apply = Screens.start(ApplyActivity.class, Screens.nextStarted(list));

        Screens.click(apply, R.id.tv_add);
        Intent pickRiders = Screens.nextStarted(apply);
        PersonManagerActivity riders = Screens.start(PersonManagerActivity.class, pickRiders);
        RecyclerView rv = addRider(riders, R.id.ll_add, "张三", ID1, "13700000001");
        // Checking the new rider's toggle is what puts them in the confirmed result.
        Screens.click(firstRow(rv).findViewById(R.id.tog_lv_item));
        Screens.click(riders, R.id.tv_confirm);
        shadowOf(apply).receiveResult(pickRiders, Activity.RESULT_OK, shadowOf(riders).getResultIntent());
        assertEquals("张三", ((TextView) apply.findViewById(R.id.et_name)).getText().toString());

        Screens.click(apply, R.id.cb_insurance);
        TextView price = apply.findViewById(R.id.tv_price);
        // Insurance adds to the 98.0 fare, giving ￥101.0; the order below carries 3.0 as its
        // insurance money.
        Screens.waitFor(() -> "￥101.0".equals(price.getText().toString()));
        Screens.click(apply, R.id.bt_sub);
        Screens.waitFor(apply::isFinishing);
        Intent toPay = Screens.nextStarted(apply);
        GKXOderDetailsData order = (GKXOderDetailsData) toPay.getSerializableExtra("gkxData");
        assertEquals(3.0, order.getInsuree_money(), 0.001);
        // The run starts with 45 seats, as the cancel and refund tests show, so one booked seat
        // leaves 44.
        assertEquals(44, seatsLeft(TOMORROW, "07:30"));
        // an insured order is paid in the Alipay app, at the address the order carries
        ValidatePayActivity validate = Screens.start(ValidatePayActivity.class, toPay);
        Screens.click(validate, R.id.bt_sub);
        // The pay screen starts a chooser-style intent; the Alipay intent sits inside it as
        // EXTRA_INTENT, and its url query parameter must be the order's payMessage.
        Intent alipay = Screens.nextStarted(validate).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(order.getPayMessage(), alipay.getData().getQueryParameter("url"));
    }

    /**
     * Pays an order from the wallet: countdown, pay type, password, then the status screen, the
     * server's order status and the new balance.
     */
    @Test
    public void job35_payFromTheWalletWithinTenMinutes() throws Exception {
        State.Account me = walletUser();
        ValidatePayActivity validate = Screens.start(ValidatePayActivity.class, validatePay(book(me)));
        TextView countdown = validate.findViewById(R.id.validate_pay_time);
        // The countdown starts from ten minutes after the order time, so a fresh order shows
        // minutes "09:".
        Screens.waitFor(() -> countdown.getText().toString().startsWith("09:"));
        assertEquals("￥95.00", ((TextView) validate.findViewById(R.id.tv_price_bt)).getText().toString());

        Screens.click(validate, R.id.bt_sub);
        SelectPayTypeActivity payType = Screens.start(SelectPayTypeActivity.class, Screens.nextStarted(validate));
        Screens.click(payType, R.id.selectpaytype_qianbao);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the started intent; the API call behind the
        // pay-type tap answers asynchronously, so the test polls for it.
        Screens.waitFor(() -> (next[0] = Screens.nextStarted(payType)) != null);
        BalancePaymentActivity wallet = Screens.start(BalancePaymentActivity.class, next[0]);
        String orderNo = next[0].getStringExtra("orderNo");
        ((GridPasswordView) wallet.findViewById(R.id.balancepayment_password)).setPassword(PASSWORD);
        // nextStarted is checked first; while it is null, tapPay taps pay and returns false, so
        // the wait keeps tapping until the wallet call has answered and the status screen is
        // started.
        Screens.waitFor(() -> (next[0] = Screens.nextStarted(wallet)) != null || tapPay(wallet));
        assertEquals(CarticketStatusActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(State.PAID, server.state.order(orderNo).status);
        // 500 minus the 95.00 shown above leaves 405.
        assertEquals(405.0, me.account_balance, 0.001);
    }

    /**
     * Cancels an unpaid order from the pay screen and checks that the seat returns and the details
     * screen shows the order as cancelled.
     */
    @Test
    public void job36_cancelAnUnpaidOrderGivesTheSeatBack() throws Exception {
        GKXOderDetailsData order = book(Screens.signIn(server, PHONE));
        assertEquals(44, seatsLeft(TOMORROW, "07:30"));
        ValidatePayActivity validate = Screens.start(ValidatePayActivity.class, validatePay(order));
        Screens.click(validate, R.id.tic_cancel);
        // The cancel button asks first; only the dialog's confirm button sends the cancellation.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        Screens.waitFor(validate::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        Intent details = Screens.nextStarted(validate);
        assertEquals(CarTicketOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(45, seatsLeft(TOMORROW, "07:30"));
        CarTicketOrderDetailsActivity shown = Screens.start(CarTicketOrderDetailsActivity.class, details);
        Screens.waitFor(() -> "已取消".equals(text(shown, R.id.tv_carticketorderdetails_status)));
    }

    /**
     * Marks an order paid on the server, bypassing the pay screens, then opens its details,
     * returns its one ticket and checks the refund.
     */
    @Test
    public void job37_orderDetailAfterPaymentAndReturningTheTicket() throws Exception {
        State.Account me = walletUser();
        GKXOderDetailsData order = book(me);
        State.Order paid = server.state.order(order.getOrder_no());
        // Debit and paid together stand in for a wallet payment: debit takes the money and must
        // succeed, and paid sets the order status and records "wallet" as the method.
        assertTrue(server.state.debit(me, paid.amount, paid.order_no, "汽车票"));
        server.state.paid(paid, "wallet");

        Bundle extras = new Bundle();
        extras.putString("orderNo", order.getOrder_no());
        // The status screen takes only the order number; it loads everything else itself.
        CarticketStatusActivity done = Screens.start(CarticketStatusActivity.class, new Intent().putExtras(extras));
        Screens.click(done, R.id.carticketresultstatus_next);
        CarTicketOrderDetailsActivity details = Screens.start(CarTicketOrderDetailsActivity.class, Screens.nextStarted(done));
        Screens.waitFor(() -> "已支付".equals(text(details, R.id.tv_carticketorderdetails_status)));
        assertEquals("支付方式：出行钱包", text(details, R.id.tv_carticketorderdetails_pay_show));
        assertTrue(riderRow(details).contains("已出票"));

        Screens.click(details, R.id.btn_carticketorderdetails_status_show);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.click(dialog.findViewById(R.id.dialog_returnorder_item_ok));
        // Confirming before any ticket is ticked is refused with a toast and leaves the dialog
        // open.
        assertEquals("请先勾选您要退的票", ShadowToast.getTextOfLatestToast());
        Screens.click(dialog.findViewById(R.id.returnorder_item_button));
        // The refund is read from what the dialog shows once the ticket is ticked, so the test
        // does not fix a refund rule of its own.
        double refund = Double.parseDouble(((TextView) dialog.findViewById(R.id.dialog_returnorder_item_ticket_money_all)).getText().toString());
        Screens.click(dialog.findViewById(R.id.dialog_returnorder_item_ok));
        Screens.waitFor(() -> "已退票".equals(text(details, R.id.tv_carticketorderdetails_status)));
        // The wallet goes from 405 after payment back up by exactly the refund shown, and the
        // returned seat brings the run back to 45.
        assertEquals(405.0 + refund, me.account_balance, 0.001);
        assertEquals(45, seatsLeft(TOMORROW, "07:30"));
    }

    /**
     * Checks that a booked order appears first in the orders tab with its station, destination and
     * bus type.
     */
    @Test
    public void job37_aBookedOrderShowsItsRouteInTheOrdersTab() throws Exception {
        book(Screens.signIn(server, PHONE));
        MainActivity main = Screens.start(MainActivity.class);
        // Tab index 3 is the orders tab.
        main.mTabLayout.getTabAt(3).select();
        RecyclerView all = main.findViewById(R.id.orderform_recyclerview);
        // Row 0 is checked only once it is a DATA view holder; other view types can occupy
        // position 0 before the list loads.
        Screens.waitFor(() -> all.findViewHolderForAdapterPosition(0) != null
                && all.findViewHolderForAdapterPosition(0).getItemViewType() == BaseAdapter.ViewType.DATA.ordinal());
        View row = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("琅东客运站|柳州|大型高一", ((TextView) row.findViewById(R.id.tv_card_charge_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.orderform_item_name)).getText() + "|"
                + ((TextView) row.findViewById(R.id.orderform_item_kuaidi)).getText());
    }

    /**
     * Adds, renames and deletes a frequent rider from the me tab, ending with no riders on the
     * server.
     */
    @Test
    public void job38_manageFrequentRidersFromTheMeTab() throws Exception {
        Screens.signIn(server, PHONE);
        MainActivity main = Screens.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_main_tl)).getTabAt(4).select();
        Screens.click(main, R.id.user_ll_usual_person);
        UserPersonActivity persons = Screens.start(UserPersonActivity.class, Screens.nextStarted(main));

        // The rider list here uses tic_add as its add button, where the picker in job34 uses
        // ll_add; addRider takes the button id for that reason.
        RecyclerView rv = addRider(persons, R.id.tic_add, "李四", ID2, "13700000002");

        // Tapping a rider row opens the rider form again for editing.
        firstRow(rv).performClick();
        Intent editRider = Screens.nextStarted(persons);
        PersonAddActivity edit = Screens.start(PersonAddActivity.class, editRider);
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四四");
        Screens.click(edit, R.id.bt_save);
        Screens.waitFor(edit::isFinishing);
        // The rename shows only after the form's result is handed back to the list.
        shadowOf(persons).receiveResult(editRider, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Screens.waitFor(() -> riderName(rv).equals("李四四"));

        Screens.click(firstRow(rv).findViewById(R.id.tv_delete));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        // Waits for both the adapter count and the toast, so the later server check runs only
        // after the delete call has answered.
        Screens.waitFor(() -> rv.getAdapter().getItemCount() == 1 && "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.account(PHONE).persons.isEmpty());
    }

    /**
     * Checks that the question list loads one entry and opens its menu when tapped.
     */
    @Test
    public void job39_busQuestionList() throws Exception {
        QuestionActivity questions = Screens.start(QuestionActivity.class);
        ListView list = questions.findViewById(R.id.commonproblem_listView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Robolectric does not lay out ListView children by itself; populateItems creates them so
        // getChildAt(0) below exists.
        shadowOf(list).populateItems();
        View item = list.getChildAt(0);
        assertEquals("如何退票？", ((TextView) item.findViewById(R.id.listview_menu_item_txt)).getText().toString());
        shadowOf(list).performItemClick(0);
        Screens.waitFor(() -> list.getChildAt(0).findViewById(R.id.listview_menu_item_menu).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void scheduleListSortsFiltersAndKeepsToTheSaleDays() throws Exception {
        SchedulesActivity today = schedules("柳州", DateUtil.getToday());
        // Today is the first sale day, so its previous-day control is not clickable.
        assertFalse(today.findViewById(R.id.tv_prev).isClickable());
        // on the device's date, runs that have left or leave within half an hour are not listed
        String soon = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 30 * 60000));
        // This search uses the device's own date, formatted directly, rather than DateUtil.
        for (String time : rows(schedules("柳州", new SimpleDateFormat("yyyy-MM-dd").format(new Date())))) {
            assertTrue("departed or leaving: " + time, time.compareTo(soon) >= 0);
        }
        SchedulesActivity last = schedules("柳州", DateUtil.getDateDaysAfter(30));
        // The day 30 days ahead is the last one on sale, so its next-day control is not clickable.
        assertFalse(last.findViewById(R.id.tv_next).isClickable());

        SchedulesActivity list = schedules("柳州", TOMORROW);
        // The first tap sorts cheapest first (95.0 on top); the second reverses it (98.0 on top).
        Screens.click(list, R.id.schedules_list_money);
        assertEquals(95.0, price(list, 0), 0.001);
        Screens.click(list, R.id.schedules_list_money);
        assertEquals(98.0, price(list, 0), 0.001);

        Screens.click(list, R.id.schedules_list_where);
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickText(popup, "江南客运站");
        clickText(popup, "确定");
        // Only two runs leave from 江南客运站, at 08:20 and 15:10, and the result count follows the
        // filter.
        assertEquals(Arrays.asList("08:20", "15:10"), rows(list));
        assertEquals("从南宁到柳州搜索结果2条", text(list, R.id.tv_resultNum));
    }

    /**
     * Checks the hot-city grid and the search rules: one character only shows a hint, an unserved
     * city says so, and two letters match 南宁.
     */
    @Test
    public void cityPickerListsHotCitiesAndSearchesFromTwoCharacters() throws Exception {
        SelectCityActivity city = Screens.start(SelectCityActivity.class);
        RecyclerView hot = city.findViewById(R.id.my_recyclerview);
        // Waits on the adapter's data, not on laid-out children, because the grid fills in
        // asynchronously.
        Screens.waitFor(() -> ((BaseAdapter<?>) hot.getAdapter()).getData().size() == 4);

        EditText word = city.findViewById(R.id.et_city);
        TextView hint = city.findViewById(R.id.tv_result);
        word.setText("南");
        // A single character gives the hint immediately, without a search.
        assertEquals("矮油～～至少输入两个文字哦", hint.getText().toString());
        word.setText("上海");
        Screens.waitFor(() -> "抱歉，这里暂未开通车票预定！".equals(hint.getText().toString()));
        // The two letters nn, not Chinese characters, are expected to return 南宁 as the first
        // match.
        word.setText("nn");
        ListView found = city.findViewById(R.id.lv_result);
        Screens.waitFor(() -> found.getAdapter() != null && "南宁".equals(found.getAdapter().getItem(0)));
    }

    /**
     * Checks that submitting with no rider is refused locally, and that a booking is refused when
     * another buyer has taken every seat meanwhile.
     */
    @Test
    public void bookingIsRefusedWithoutRidersAndWhenTheSeatsAreGone() throws Exception {
        State.Account me = Screens.signIn(server, PHONE);
        // The 武鸣 run has 7 seats, few enough for the loop below to sell them all.
        SchedulesActivity list = schedules("武鸣", TOMORROW);
        Screens.click(row(list, 0).findViewById(R.id.bt_buy));
        ApplyActivity apply = Screens.start(ApplyActivity.class, Screens.nextStarted(list));
        Screens.click(apply, R.id.bt_sub);
        assertEquals("请添加乘车人！", ShadowToast.getTextOfLatestToast());

        // another buyer takes the run's 7 seats while the form is open
        State.Account other = server.state.register("13900000009", "secret1");
        // The other buyer's orders go straight through the API with their own token, bypassing the
        // screens.
        server.state.signIn(other);
        for (int order = 0; order < 2; order++) {
            List<String> ids = new ArrayList<>();
            // The first order takes 5 seats and the second 2, 7 in all.
            for (int i = 0; i < (order == 0 ? 5 : 2); i++) {
                // Each ID is 17 digits plus a computed check digit; for order 0 and rider 3 the
                // digits are 45010219900100103. This keeps every rider's ID distinct and well
                // formed.
                ids.add(rider(other, "乘客", idCard("4501021990010" + order + "10" + i)).service_no);
            }
            // The run's codes and the 15.0 fare match the 武鸣 schedule row; state 200 means the
            // server accepted the order.
            assertEquals(200, ApiClient.getApi().createOrder(other.token, String.join(",", ids), "NNJN", "NJ030900", "WM", TOMORROW, "座位",
                    "13900000009", ids.size(), "Q", "15.0", "乘客", "09:00", "小型", "0", "", "").toBlocking().first().getState());
        }
        // The rider is created on the server first, and the picker's result is built by hand with
        // the same service number, so the form submits a rider the server knows.
        UserPersonData mine = new UserPersonData();
        mine.setService_no(rider(me, "张三", ID1).service_no);
        mine.setName("张三");
        mine.setMobile("13700000001");
        Intent picked = new Intent().putExtra("checkedList", new ArrayList<>(Collections.singletonList(mine)));
        Screens.click(apply, R.id.tv_add);
        // The form's add button must start its picker before a result can be handed back against
        // that intent.
        shadowOf(apply).receiveResult(Screens.nextStarted(apply), Activity.RESULT_OK, picked);
        Screens.click(apply, R.id.bt_sub);
        Screens.waitFor(() -> "余票不足，仅剩0张".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order keeps the form open so the buyer can change it.
        assertFalse(apply.isFinishing());
    }

    /**
     * Checks that an ID number that is too short is refused on the form, and that a well-formed
     * one the server rejects saves nothing.
     */
    @Test
    public void riderFormChecksTheIdCard() throws Exception {
        Screens.signIn(server, PHONE);
        PersonAddActivity add = Screens.start(PersonAddActivity.class);
        // Dropping the first character leaves 17 characters, which the form refuses before calling
        // the server.
        typeRider(add, "王五", ID1.substring(1), "13700000003");
        Screens.click(add, R.id.bt_save);
        assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // Eighteen characters that differ from ID1 only in the last one pass the form's check but
        // are refused by the server with the name and ID toast.
        typeRider(add, "王五", "450102199001011230", "13700000003");
        Screens.click(add, R.id.bt_save);
        Screens.waitFor(() -> "请输入正确的姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertTrue(server.state.account(PHONE).persons.isEmpty());
    }

    /**
     * Checks that a pay attempt that fails leaves the order unpaid and the balance whole, and that
     * an order past its ten minutes is sent to its details instead.
     */
    @Test
    public void paymentsThatDoNotHappenLeaveTheOrderUnpaid() throws Exception {
        State.Account me = walletUser();
        GKXOderDetailsData order = book(me);
        ValidatePayActivity validate = Screens.start(ValidatePayActivity.class, validatePay(order));
        Screens.click(validate, R.id.bt_sub);
        Intent payIntent = Screens.nextStarted(validate);

        SelectPayTypeActivity payType = Screens.start(SelectPayTypeActivity.class, payIntent);
        Screens.click(payType, R.id.selectpaytype_weixin);
        // With no WeChat app on the Robolectric device, choosing it only shows a toast.
        Screens.waitFor(() -> "未安装微信!".equals(ShadowToast.getTextOfLatestToast()));

        // The same pay intent opens a new pay-type screen; the lambda below needs the effectively
        // final copy in shown.
        payType = Screens.start(SelectPayTypeActivity.class, payIntent);
        Screens.click(payType, R.id.selectpaytype_qianbao);
        Intent[] next = new Intent[1];
        SelectPayTypeActivity shown = payType;
        Screens.waitFor(() -> (next[0] = Screens.nextStarted(shown)) != null);
        BalancePaymentActivity wallet = Screens.start(BalancePaymentActivity.class, next[0]);
        ((GridPasswordView) wallet.findViewById(R.id.balancepayment_password)).setPassword("111111");
        // Taps pay until the wrong-password toast appears; tapPay returns false so the wait
        // continues.
        Screens.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()) || tapPay(wallet));
        assertEquals(State.UNPAID, server.state.order(order.getOrder_no()).status);
        assertEquals(500.0, me.account_balance, 0.001);

        // Backdating the order eleven minutes puts it past the ten-minute window, so the pay
        // screen finishes at once and opens the order's details.
        order.setOrder_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 11 * 60000)));
        ValidatePayActivity late = Screens.start(ValidatePayActivity.class, validatePay(order));
        Screens.waitFor(late::isFinishing);
        assertEquals(CarTicketOrderDetailsActivity.class.getName(), Screens.nextStarted(late).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
        // Only fragments already attached to the activity's support manager are searched; the
        // first one of the type wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The schedules screen from 南宁 on the date, as the bus tab opens it, once the answer is in. */
    private SchedulesActivity schedules(String to, String date) throws Exception {
        // The departure city is taken from the first entry of the 南宁 search result, the same
        // object the bus tab would pass on.
        DepartCityData nanning = ApiClient.getApi().getDepartCity("南宁", 0, 200).toBlocking().first().getData().getList().get(0);
        ReachStationsData reach = new ReachStationsData();
        reach.setName(to);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchedulesActivity.class)
                .putExtra("departCityData", nanning).putExtra("reachStationsData", reach).putExtra("checkDate", date);
        SchedulesActivity list = Screens.start(SchedulesActivity.class, intent);
        SwipeRefreshLayout refresh = list.findViewById(R.id.my_swiperefreshlayout);
        // The list's refresh spinner stops once the schedule search has answered; callers read
        // rows only after that.
        Screens.waitFor(() -> !refresh.isRefreshing());
        return list;
    }

    private static View row(SchedulesActivity list, int position) {
        // The view holder is null for a position not laid out, so this fits only rows on screen.
        return ((RecyclerView) list.findViewById(R.id.my_recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Seats left on the 南宁 to 柳州 run, as the schedule search answers. */
    private static int seatsLeft(String date, String time) {
        // A search by time alone can match runs from other stations at the same time, so this also
        // requires 琅东客运站, the station book uses.
        int city = ApiClient.getApi().getDepartCity("南宁", 0, 200).toBlocking().first().getData().getList().get(0).getId();
        for (SchedulesData s : ApiClient.getApi().searchSchedules(date, city, "柳州", 0, 200).toBlocking().first().getData().getList()) {
            if (s.getDeparttime().equals(time) && s.getDepartorgname().equals("琅东客运站")) {
                return s.getResidualnumber();
            }
        }
        throw new AssertionError("no run at " + time);
    }

    private static double price(SchedulesActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.my_recyclerview);
        // Reads the fare from the adapter's data, so it follows the current sort even for rows not
        // laid out.
        return ((SchedulesData) ((BaseAdapter<?>) rv.getAdapter()).getData().get(position)).getFullprice();
    }

    /**
     * Walks the whole view tree and clicks every TextView whose text matches exactly, not only the
     * first.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** The 17 digits with their check digit. */
    private static String idCard(String digits) {
        // Each of the 17 digits is multiplied by its weight, and the sum modulo 11 picks the check
        // character from the string below; a remainder of 2, for instance, gives X.
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (digits.charAt(i) - '0') * weight[i];
        }
        // The input must be exactly 17 ASCII digits: a shorter string throws, and any characters
        // after the 17th are ignored by the sum but kept in the result.
        return digits + "10X98765432".charAt(sum % 11);
    }

    /**
     * Adds a rider straight to the server's account state, with no API call; every rider made this
     * way gets the same mobile number.
     */
    private State.Person rider(State.Account owner, String name, String idcard) {
        State.Person p = new State.Person();
        // newNo gives each rider the service number that orders and the rider picker refer to.
        p.service_no = server.state.newNo("P");
        p.name = name;
        p.idcard = idcard;
        p.mobile = "13700000001";
        owner.persons.add(p);
        return p;
    }

    /** The rider list's add button, the rider form filled and saved, its result handed back; the list once it shows the rider. */
    private static RecyclerView addRider(Activity list, int addButton, String name, String idcard, String mobile) throws Exception {
        Screens.click(list, addButton);
        Intent asked = Screens.nextStarted(list);
        PersonAddActivity add = Screens.start(PersonAddActivity.class, asked);
        typeRider(add, name, idcard, mobile);
        Screens.click(add, R.id.bt_save);
        Screens.waitFor(add::isFinishing);
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        RecyclerView rv = list.findViewById(R.id.my_recyclerview);
        // Waits for both the adapter's first rider and a laid-out row, since callers click inside
        // that row right away.
        Screens.waitFor(() -> riderName(rv).equals(name) && firstRow(rv) != null);
        return rv;
    }

    private static void typeRider(PersonAddActivity add, String name, String idcard, String mobile) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_idcard)).setText(idcard);
        ((EditText) add.findViewById(R.id.et_mobile)).setText(mobile);
    }

    private static String riderName(RecyclerView rv) {
        List<?> riders = ((BaseAdapter<?>) rv.getAdapter()).getData();
        // Gives an empty string while the list is empty, so a wait on a name simply keeps polling.
        return riders.isEmpty() ? "" : ((UserPersonData) riders.get(0)).getName();
    }

    /** The first rider row once it is laid out, else null. */
    private static View firstRow(RecyclerView rv) {
        View row = rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        // A child without tv_name is not a rider row, so it counts as no row yet.
        return row != null && row.findViewById(R.id.tv_name) != null ? row : null;
    }

    /** Taps 确认支付 (it pays once walletInitPay has answered); always false. */
    private static boolean tapPay(BalancePaymentActivity wallet) {
        // Payment goes ahead only once walletInitPay has answered, which is why callers tap
        // repeatedly inside a wait.
        wallet.findViewById(R.id.balancepayment_pay).performClick();
        return false;
    }

    /**
     * A signed-in user whose wallet is ready, as the wallet jobs leave it: 500 yuan, the app's wallet key
     * uploaded (its private key in the app's preferences) and the payment password set.
     */
    private State.Account walletUser() throws Exception {
        State.Account me = Screens.signIn(server, PHONE);
        // The new key pair's public half goes on the server account and its private half into the
        // app's preferences, so the server can verify what the app sends with it.
        KeyPair pair = KeyHelper.generateKeyPair();
        me.publicKey = pair.getPublic();
        me.payPassword = PASSWORD;
        me.account_balance = 500;
        // Loads the account's user info into the app so its screens see the signed-in user and
        // balance set above.
        BaseApplication.getInstance().setUserData(ApiClient.getApi().getUserInfo(me.token).toBlocking().first().getData());
        // The private key is Base64-encoded under the preference key the app reads; commit writes
        // it synchronously, so it is in place before any screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppSetData.privatekey, Base64Util.encode(pair.getPrivate().getEncoded())).commit();
        return me;
    }

    /** An order for one rider on tomorrow's 07:30 琅东 run, as ApplyActivity places it. */
    private GKXOderDetailsData book(State.Account me) {
        State.Person rider = rider(me, "张三", ID1);
        // Uses the same codes, fare 98.0 and 07:30 time as the first row of tomorrow's 柳州
        // schedule, so job34's seat count and job37's orders-tab row apply to this order too.
        ApiResponse<GKXOderDetailsData> placed = ApiClient.getApi().createOrder(me.token, rider.service_no, "NNLD", "NL010730", "LZ",
                TOMORROW, "座位", rider.mobile, 1, "Q", "98.0", rider.name, "07:30", "大型高一", "0", "", "")
                .toBlocking().first();
        // The server's message is the failure text, so a rejected order shows why.
        assertEquals(placed.getMsg(), 200, placed.getState());
        return placed.getData();
    }

    /** The intent ApplyActivity opens the pay screen with. */
    private static Intent validatePay(GKXOderDetailsData order) {
        // The pay screen's price is total minus discount to two decimals; job35 expects it shown
        // as ￥95.00.
        double price = order.getTotal_price() - order.getDiscount_price();
        return new Intent(RuntimeEnvironment.getApplication(), ValidatePayActivity.class).putExtra("gkxData", order)
                .putExtra("price", String.format("%.2f", price)).putExtra("datetime", "07:30");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String riderRow(CarTicketOrderDetailsActivity details) {
        ViewGroup people = details.findViewById(R.id.ll_carticketorderdetails_people);
        // Reads only the first rider line in the details screen, enough for the one-rider orders
        // these tests place.
        return ((TextView) people.getChildAt(0)).getText().toString();
    }

    /** The departure times of the schedule rows shown, top to bottom. */
    private static List<String> rows(SchedulesActivity list) {
        // Reads the adapter's data rather than the views, so every row counts, laid out or not, in
        // the list's current order.
        RecyclerView rv = list.findViewById(R.id.my_recyclerview);
        List<String> times = new ArrayList<>();
        for (Object s : ((BaseAdapter<?>) rv.getAdapter()).getData()) {
            times.add(((SchedulesData) s).getDeparttime());
        }
        return times;
    }
}
