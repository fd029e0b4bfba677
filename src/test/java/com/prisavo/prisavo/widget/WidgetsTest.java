/*
 * Robolectric tests that drive the app's own widgets with real touch events, clicks and shown
 * popups or dialogs, then check either the widget's state or the callbacks recorded in events. The
 * find helper walks a view tree to collect views of one type, and clickConfirm uses it to press
 * the confirm buttons, so each test can act on a popup's content without knowing its layout. JUnit
 * builds a new instance for every test method, so events starts empty and a fresh activity is
 * built each time.
 */
package com.prisavo.prisavo.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;
    /**
     * Callbacks append here in the order they fire, so the assertions check both which callbacks
     * ran and their order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Depth-first pre-order walk: a parent is added before its children, and children are visited
     * in index order, so list positions follow layout order (get(1) below is the second check box
     * found). Returns out, which is also filled in place.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * Clicks every button whose text matches, not just the first. getText returns a CharSequence,
     * so contentEquals is used instead of equals.
     */
    private static void clickConfirm(View root) {
        for (Button b : find(root, Button.class, new ArrayList<Button>())) {
            if ("确定".contentEquals(b.getText())) b.performClick();
        }
    }

    @Test
    public void clearableEditTextClearsWithItsControl() {
        ClearableEditText edit = new ClearableEditText(activity, null);
        edit.setText("13800138000");
        // Without a layout the view has no size; 600 px wide puts the tap at x=595 just 5 px
        // inside the right edge.
        edit.layout(0, 0, 600, 100);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make one tap; the test expects that tap to
        // empty the text.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 595, 50, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 595, 50, 0));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void passwordEditTextMasksButReturnsThePassword() {
        PasswordEditText edit = new PasswordEditText(activity, null);
        edit.setText("abc123");
        assertEquals("abc123", edit.getText().toString());
        // The transformation only changes what is drawn, so the displayed form must differ while
        // getText still gives the raw value.
        assertNotEquals("abc123", edit.getTransformationMethod().getTransformation(edit.getText(), edit).toString());
    }

    @Test
    public void filterPopupWritesTheTicksIntoTheCallersFlags() {
        // All three start false; ticking the second box and confirming should leave only flags[1]
        // true.
        boolean[] flags = new boolean[3];
        FilterPopup popup = new FilterPopup(activity, Arrays.asList("A", "B", "C"), flags, new FilterPopup.FilterListener() {
            public void onConfirm() { events.add("confirm"); }
            public void onDismiss() { events.add("dismiss"); }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        find(popup.getContentView(), CheckBox.class, new ArrayList<CheckBox>()).get(1).performClick();
        clickConfirm(popup.getContentView());
        assertArrayEquals(new boolean[]{false, true, false}, flags);
        // Confirm must be reported before dismiss.
        assertEquals(Arrays.asList("confirm", "dismiss"), events);
    }

    @Test
    public void datePickerPopupReportsTheChosenDate() {
        DatePickerPopup popup = new DatePickerPopup(activity, new DatePickerPopup.DatePickerListener() {
            public void onDateSelected(String date) { events.add(date); }
            public void onDismiss() { events.add("dismiss"); }
        });
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 both when setting the date and when building
        // expected; no zero padding, so month index 2 and day 7 end in "-3-7".
        c.add(Calendar.DAY_OF_MONTH, 3);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        clickConfirm(popup.getContentView());
        String expected = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        assertEquals(Arrays.asList(expected, "dismiss"), events);
    }

    @Test
    public void addressPickerReportsProvinceCityAndCounty() {
        AddressPicker picker = new AddressPicker(activity);
        picker.setOnAddressPickListener(new AddressPicker.AreaPickListener() {
            public void onAddressPicked(Province p, City c, County county) {
                events.add(p.getAreaName() + c.getAreaName() + (county == null ? "" : county.getAreaName()));
            }
        });
        picker.execute("广西", "南宁", "青秀");
        // The picker shows a dialog rather than a popup, so its buttons are found through the most
        // recent dialog's window.
        clickConfirm(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        AddressPicker twoLevels = new AddressPicker(activity);
        // With districts hidden the listener is expected to get a null county, and execute is
        // given null for it.
        twoLevels.setShowDistrict(false);
        twoLevels.setAreaPickListener(new AddressPicker.AreaPickListener() {
            public void onPicked(Province p, City c, County county) {
                assertNull(county);
                events.add(p.getAreaName() + c.getAreaName());
            }
        });
        twoLevels.execute("广东", "深圳", null);
        clickConfirm(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The expected names are longer than those passed to execute, so the short names must be
        // resolved to full area names.
        assertEquals(Arrays.asList("广西壮族自治区南宁市青秀区", "广东省深圳市"), events);
    }
}
