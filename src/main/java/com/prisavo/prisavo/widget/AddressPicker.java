/*
 * Bottom dialog with province / city / county wheels over a built-in area table. execute(...) opens it
 * on the named areas (matched by prefix, e.g. "广西" for 广西壮族自治区); confirm reports the picked
 * areas to the listener, the county as null when the county wheel is hidden.
 * The two callers use two spellings of the setters and listener methods; both are served.
 */
package com.prisavo.prisavo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends Dialog {

    /** The built-in table cannot fail to load, so onInitFailed and onError are never called. */
    public interface AreaPickListener {
        default void onAddressPicked(Province province, City city, County county) {}

        default void onInitFailed() {}

        default void onPicked(Province province, City city, County county) {}

        default void onError() {}
    }

    /** province:city=county,county;city=...|province:... */
    private static final String AREAS = "广西壮族自治区:南宁市=兴宁区,青秀区,江南区,西乡塘区,良庆区,邕宁区,武鸣区;"
            + "柳州市=城中区,鱼峰区,柳南区,柳北区,柳江区;桂林市=秀峰区,叠彩区,象山区,七星区,雁山区,临桂区;"
            + "梧州市=万秀区,长洲区,龙圩区;北海市=海城区,银海区,铁山港区;玉林市=玉州区,福绵区"
            + "|广东省:广州市=越秀区,海珠区,荔湾区,天河区,白云区,黄埔区;深圳市=罗湖区,福田区,南山区,宝安区,龙岗区"
            + "|北京市:北京市=东城区,西城区,朝阳区,丰台区,海淀区"
            + "|湖南省:长沙市=芙蓉区,天心区,岳麓区,开福区,雨花区"
            + "|贵州省:贵阳市=南明区,云岩区,花溪区,乌当区,白云区"
            + "|云南省:昆明市=五华区,盘龙区,官渡区,西山区"
            + "|海南省:海口市=秀英区,龙华区,琼山区,美兰区";

    private final NumberPicker provinceWheel, cityWheel, countyWheel;
    /**
     * Filled by execute() from AREAS, and every wheel lookup reads it, so execute() must run
     * before the dialog is used.
     */
    private String[] provinces;
    private AreaPickListener listener;
    /**
     * Both flags only set wheel visibility in execute(); pick() still reads the city wheel, and it
     * uses hideCounty to pass a null county.
     */
    private boolean hideCounty, hideCity;

    public AddressPicker(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        // Weight 0 keeps the button at its own height above the wheels.
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(wheels);
        cityWheel = wheel(wheels);
        countyWheel = wheel(wheels);
        root.addView(wheels);
        setContentView(root);
        // Set after setContentView so the window shows as a full-width sheet at the bottom of the
        // screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Changing the province rebuilds the city and county wheels from the new province and puts
        // both on their first entry.
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0, 0);
            }
        });
        // Changing the city puts the county wheel on the first county of the new city.
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(0);
            }
        });
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker p = new NumberPicker(getContext());
        // Blocking descendant focus stops the wheel's text field from opening a keyboard, so
        // values can only be scrolled.
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 splits the row evenly among the visible wheels, and a wheel set to
        // GONE gives up its share.
        parent.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    public void setOnAddressPickListener(AreaPickListener listener) {
        this.listener = listener;
    }

    public void setAreaPickListener(AreaPickListener listener) {
        this.listener = listener;
    }

    public void setHideCounty(boolean hide) {
        hideCounty = hide;
    }

    public void setShowDistrict(boolean show) {
        hideCounty = !show;
    }

    /** A hidden city wheel still reports its city: the named one, or the province's first. */
    public void setShowCity(boolean show) {
        hideCity = !show;
    }

    /** Opens the picker on the named province, city and county. */
    public void execute(String province, String city, String county) {
        // The bar is escaped because split takes a regex, where a bare | would match the empty
        // string.
        provinces = AREAS.split("\\|");
        cityWheel.setVisibility(hideCity ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        // find gives -1 for a null or unmatched name, and Math.max turns that into the first
        // entry; execute("广西", "南宁", null) selects 0, 0 and the first county.
        int p = Math.max(0, find(names(provinces, ":"), province));
        setValues(provinceWheel, names(provinces, ":"), p);
        // The province wheel must already hold p, because cities() reads the province from that
        // wheel and not from p.
        int c = Math.max(0, find(names(cities(), "="), city));
        fillCities(c, Math.max(0, find(counties(c), county)));
        show();
    }

    private String[] cities() {
        // The text after ':' holds the cities, separated by ';', e.g. "南宁市=兴宁区,青秀区;柳州市=...".
        String s = provinces[provinceWheel.getValue()];
        return s.substring(s.indexOf(':') + 1).split(";");
    }

    private String[] counties(int city) {
        String s = cities()[city];
        // The text after '=' holds the counties, separated by commas.
        return s.substring(s.indexOf('=') + 1).split(",");
    }

    private void fillCities(int city, int county) {
        setValues(cityWheel, names(cities(), "="), city);
        setValues(countyWheel, counties(city), county);
    }

    private void fillCounties(int county) {
        setValues(countyWheel, counties(cityWheel.getValue()), county);
    }

    private static String[] names(String[] entries, String separator) {
        String[] names = new String[entries.length];
        // Splits on ':' or '=' and keeps the text before it, e.g. "南宁市=兴宁区,..." gives "南宁市".
        for (int k = 0; k < entries.length; k++) names[k] = entries[k].split(separator)[0];
        return names;
    }

    private static int find(String[] names, String prefix) {
        // The first name starting with the prefix wins, so a short prefix that matches two names
        // picks the earlier one.
        for (int k = 0; prefix != null && k < names.length; k++) {
            if (names[k].startsWith(prefix)) return k;
        }
        return -1;
    }

    private static void setValues(NumberPicker wheel, String[] values, int selected) {
        // The old labels are removed before the range changes, so the range is never matched
        // against a list of a different length.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
    }

    private void pick() {
        // The picked entries come from the displayed labels, so the objects hold full names such
        // as "广西壮族自治区" even when execute() was given "广西".
        Province province = new Province(provinceWheel.getDisplayedValues()[provinceWheel.getValue()]);
        City city = new City(cityWheel.getDisplayedValues()[cityWheel.getValue()]);
        County county = hideCounty ? null : new County(countyWheel.getDisplayedValues()[countyWheel.getValue()]);
        // The dialog closes before the listener runs, so the listener can open another dialog
        // without this one on top of it.
        dismiss();
        if (listener != null) {
            listener.onAddressPicked(province, city, county);
            listener.onPicked(province, city, county);
        }
    }
}
