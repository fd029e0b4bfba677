/*
 * Collects the details for adding a vehicle and hands them on as a Bundle: plate number, plate
 * colour code, vehicle colour key, vehicle type key and whether the plate is new-energy. The
 * custom XKeyboardView feeds keys into whichever GridPasswordView is active. That grid's listener
 * swaps the keyboard layout by cell position and copies the typed text into plateNumber. The
 * CheckBox switches between the common grid and the new-energy grid, re-runs setupPlateInput and
 * clears the number. onClickNext validates the stored fields, builds the Bundle and passes it to
 * EventBus.getDefault().d.
 */
package com.prisavo.prisavo.activity.highway;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.ScaleImageView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import org.greenrobot.eventbus.EventBus;

public class HighWayAddOneFragment extends BaseFragment {

    @BindView(R.id.highway_checknew)
    protected CheckBox highway_checknew;
    @BindView(R.id.highway_tv_car_color)
    protected TextView highway_tv_car_color;
    @BindView(R.id.highway_tv_car_type)
    protected TextView highway_tv_car_type;
    @BindView(R.id.highway_ll_boar)
    protected LinearLayout highway_ll_boar;
    @BindView(R.id.plate_number_icon_sel)
    protected ScaleImageView plate_number_icon_sel;
    @BindView(R.id.plate_number_sel)
    protected TextView plate_number_sel;
    @BindView(R.id.view_keyboard)
    protected XKeyboardView viewKeyboard;
    @BindView(R.id.activity_high_way_addcar_number_comm)
    protected GridPasswordView activity_high_way_addcar_number_comm;
    @BindView(R.id.activity_high_way_addcar_number_new)
    protected GridPasswordView activity_high_way_addcar_number_new;
    @BindView(R.id.plate_comm_palate)
    protected LinearLayout plate_comm_palate;
    @BindView(R.id.plate_new_palate)
    protected LinearLayout plate_new_palate;

    /**
     * The keys start empty, so onClickNext rejects the form until a colour and a type have been
     * picked from the dialogs and something has been typed.
     */
    private String carColorKey = "", carTypeKey = "", plateNumber = "";
    /**
     * Sent as plateNumColor; the colour handlers below set 0000 blue, 0001 yellow, 0002 black,
     * 0003 white, 0004 green and 0005 yellow-green.
     */
    private String plateColorCode = "0000";// 默认蓝牌
    /**
     * 是否新能源
     */
    private boolean newPlate = false;

    private CardPresenter2 helper;

    @Override
    public void initViews() {
        super.initViews();
        helper = new CardPresenter2(getActivity());
        // On first setup newPlate is false, so the common grid is wired to the keyboard first;
        // setupPlateTypeSwitch only registers the CheckBox listener, which later re-runs
        // setupPlateInput for the chosen grid.
        setupPlateInput();
        setupPlateTypeSwitch();
    }

    @OnClick(R.id.highway_ok)
    public void onClickBoarOk() {
        // Hides the highway_ll_boar panel that the grid listener shows while a cell is being
        // edited.
        highway_ll_boar.setVisibility(View.GONE);
    }

    @OnClick(R.id.highway_tv_car_color)
    public void onClickCarColor() {
        // The dialog lists each CarColor display text in declaration order; the picked row's text
        // is then mapped back to its key.
        QMUIBottomSheet.BottomListSheetBuilder dialog = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
        for (CarColor carColor : CarColor.values()) {
            dialog.addItem(carColor.getValue());
        }
        dialog.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet sheet, View view, int i, String name) {
                sheet.dismiss();
                // getCarKey matches on display text and returns null when nothing matches;
                // onClickNext treats a null key as empty and asks for a colour again.
                carColorKey = CarColor.getCarKey(name);
                highway_tv_car_color.setText(name);
            }
        }).build().show();
    }

    @OnClick(R.id.highway_tv_car_type)
    public void onClickCarType() {
        QMUIBottomSheet.BottomListSheetBuilder dialog = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
        for (CarType carType : CarType.values()) {
            dialog.addItem(carType.getValue());
        }
        dialog.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet sheet, View view, int i, String name) {
                sheet.dismiss();
                // Same lookup against CarType; for example, picking the row for TWO stores the key
                // "2".
                carTypeKey = CarType.getCarKey(name);
                highway_tv_car_type.setText(name);
            }
        }).build().show();
    }

    @OnClick(R.id.color_blue)
    public void onClickBluw() {
        plate_number_icon_sel.setImageResource(R.mipmap.plate_number_blue_sel);
        plate_number_sel.setTextColor(getResources().getColor(R.color.text_white));
        plateColorCode = "0000";

    }

    @OnClick(R.id.color_yellow)
    public void onClickYellow() {
        plate_number_icon_sel.setImageResource(R.mipmap.plate_number_yellow_sel);
        plate_number_sel.setTextColor(getResources().getColor(R.color.text_white));
        plateColorCode = "0001";
    }

    @OnClick(R.id.color_white)
    public void onClickWhite() {
        plate_number_icon_sel.setImageResource(R.mipmap.plate_number_white_sel);
        // White is the only plate colour whose handler sets black preview text; every other
        // handler sets white text.
        plate_number_sel.setTextColor(getResources().getColor(R.color.text_black));
        plateColorCode = "0003";
    }

    @OnClick(R.id.color_black)
    public void onClickBlack() {
        plate_number_icon_sel.setImageResource(R.mipmap.plate_number_black_sel);
        plate_number_sel.setTextColor(getResources().getColor(R.color.text_white));
        plateColorCode = "0002";

    }


    @OnClick(R.id.color_YellowGreen)
    public void onClickyellowgreen() {
        plate_number_icon_sel.setImageResource(R.mipmap.plate_number_yellowgreen_sel);
        plate_number_sel.setTextColor(getResources().getColor(R.color.text_white));
        plateColorCode = "0005";
    }


    @OnClick(R.id.color_green)
    public void onClickGreen() {
        plate_number_icon_sel.setImageResource(R.mipmap.plate_number_green_sel);
        plate_number_sel.setTextColor(getResources().getColor(R.color.text_white));
        plateColorCode = "0004";
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty number, wrong
     * length for the plate type, missing vehicle colour, then missing vehicle type.
     */
    @OnClick(R.id.btn_next)
    public void onClickNext() {
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtils.showLong(getActivity(), "车牌号码不能为空");
            return;
        }
        // A new-energy plate must be exactly 8 characters and any other exactly 7; a 7-character
        // entry with the new-energy box checked shows the toast and nothing is sent.
        if (newPlate) {
            if (plateNumber.length() != 8) {
                ToastUtils.showLong(getActivity(), "请填写正确的车牌号码");
                return;
            }
        } else {
            if (plateNumber.length() != 7) {
                ToastUtils.showLong(getActivity(), "请填写正确的车牌号码");
                return;
            }
        }
        if (TextUtils.isEmpty(carColorKey)) {
            ToastUtils.showLong(getActivity(), "请选择车辆颜色");
            return;
        }
        if (TextUtils.isEmpty(carTypeKey)) {
            ToastUtils.showLong(getActivity(), "请选择车辆类型");
            return;
        }
        // isNew is the string "1" or "0" rather than a boolean, and "item" is always "item1"; a
        // receiver must read these exact keys.
        Bundle bundle=new Bundle();
        bundle.putString("item","item1");
        bundle.putString("plateNum",plateNumber);
        bundle.putString("plateNumColor", plateColorCode);
        bundle.putString("carColor",carColorKey);
        bundle.putString("carType",carTypeKey);
        bundle.putString("isNew",newPlate? "1": "0");

        // Handing the Bundle to EventBus.getDefault().d is the only outcome of a valid form in
        // this fragment.
        EventBus.getDefault().post(bundle);

    }




    private void setupPlateInput() {
        // The panel starts hidden; the grid listener shows it when a cell is being edited.
        highway_ll_boar.setVisibility(View.GONE);
        activity_high_way_addcar_number_comm.setPasswordType(PasswordType.TEXTVISIBLE);
        activity_high_way_addcar_number_new.setPasswordType(PasswordType.TEXTVISIBLE);
        if (!newPlate) {
            activity_high_way_addcar_number_comm.setPasswordType(PasswordType.TEXTVISIBLE);
            // In this call only the grid chosen by newPlate is wired to the shared keyboard, so
            // inserts and deletes reach only the visible grid.
            viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
                @Override
                public void onInsertKeyEvent(String key) {
                    activity_high_way_addcar_number_comm.a(key);

                }

                @Override
                public void onDeleteKeyEvent() {
                    activity_high_way_addcar_number_comm.d();
                }
            });
            activity_high_way_addcar_number_comm.clearFocus();
            activity_high_way_addcar_number_comm.c();
            activity_high_way_addcar_number_comm.e();
            activity_high_way_addcar_number_comm.setOnPasswordChangedListener(new GridPasswordView.a_2() {
                // Maps the cell being edited to a keyboard layout; any position from 7 upward
                // hides the panel and returns false. For example, editing the fourth cell
                // (position 3) loads qwerty_without_chinese and shows the panel.
                @Override
                public boolean a(int position) {
                   if (position == 0) {// 首位：省份简称键盘
                       viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.provice));
                       highway_ll_boar.setVisibility(View.VISIBLE);
                       return true;
                   }
                   if (position >= 1 && position < 2) {// 第二位：字母键盘
                       viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.english));
                       highway_ll_boar.setVisibility(View.VISIBLE);
                       return true;
                   }  else if (position >= 2 && position < 6) {// 中间几位：不含汉字的键盘
                       viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.qwerty_without_chinese));
                       highway_ll_boar.setVisibility(View.VISIBLE);
                       return true;
                   } else if (position >= 6 && position < 7) {// 末位：完整键盘
                       viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.qwerty));
                       highway_ll_boar.setVisibility(View.VISIBLE);
                       return true;
                   } else {
                       highway_ll_boar.setVisibility(View.GONE);
                       return false;
                   }
                }

                @Override
                public void a(String psw) {
                    Log.e("MainActivity", "onTextChanged：" + psw);

                    // plateNumber follows the grid's whole current string on every change, so
                    // onClickNext validates exactly what is shown; plate_number_sel mirrors it on
                    // the plate preview.
                    plateNumber = psw;
                    plate_number_sel.setText(plateNumber);
                }

                @Override
                public void b(String psw) {
                    Log.e("MainActivity", "onInputFinish：" + psw);
                    // This callback stores the same value, so plateNumber is correct whichever of
                    // the two callbacks runs last.
                    plateNumber = psw;
                    plate_number_sel.setText(plateNumber);
                }
            });

        } else {
            activity_high_way_addcar_number_new.setPasswordType(PasswordType.TEXTVISIBLE);
            viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
                @Override
                public void onInsertKeyEvent(String key) {
                    activity_high_way_addcar_number_new.a(key);
                }

                @Override
                public void onDeleteKeyEvent() {
                    activity_high_way_addcar_number_new.d();
                }
            });
            activity_high_way_addcar_number_new.clearFocus();
            activity_high_way_addcar_number_new.c();
            activity_high_way_addcar_number_new.e();
            activity_high_way_addcar_number_new.setOnPasswordChangedListener(new GridPasswordView.a_2() {
                @Override
                public boolean a(int position) {
                    // Uses the same layouts as the common grid for positions 0 to 6.
                    if (position == 0) {// 首位：省份简称键盘
                        viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.provice));
                        highway_ll_boar.setVisibility(View.VISIBLE);
                        return true;
                    }
                    if (position >= 1 && position < 2) {// 第二位：字母键盘
                        viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.english));
                        highway_ll_boar.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 2 && position < 6) {// 中间几位：不含汉字的键盘
                        viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.qwerty_without_chinese));
                        highway_ll_boar.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 6 && position < 7) {// 后两位：完整键盘
                        viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.qwerty));
                        highway_ll_boar.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 7 && position < 8) {
                        viewKeyboard.setKeyboard(new android.inputmethodservice.Keyboard(getActivity(), R.xml.qwerty));
                        highway_ll_boar.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        highway_ll_boar.setVisibility(View.GONE);
                        return false;
                    }
                }

                @Override
                public void a(String psw) {
                    Log.e("MainActivity", "onTextChanged：" + psw);

                    plateNumber = psw;
                    plate_number_sel.setText(plateNumber);
                }

                @Override
                public void b(String psw) {
                    Log.e("MainActivity", "onInputFinish：" + psw);
                    plateNumber = psw;
                    plate_number_sel.setText(plateNumber);
                }
            });
        }


    }
    /**
     * 普通车牌与新能源车牌切换
     */
    private void setupPlateTypeSwitch() {
        highway_checknew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The order matters. Visibility and the default plate colour are set first, then
                // setupPlateInput rewires the keyboard for the new newPlate value, and only then
                // is plateNumber cleared. Text typed for the other plate type therefore never
                // reaches validation.
                newPlate = isChecked;
                if (newPlate) {
                    activity_high_way_addcar_number_new.setVisibility(View.VISIBLE);
                    activity_high_way_addcar_number_comm.setVisibility(View.GONE);
                    plate_comm_palate.setVisibility(View.GONE);
                    plate_new_palate.setVisibility(View.VISIBLE);
                    // Switching to new-energy selects yellow-green (code 0005) and switching back
                    // selects blue (0000), overwriting any colour picked before.
                    onClickyellowgreen();
                } else {
                    activity_high_way_addcar_number_new.setVisibility(View.GONE);
                    activity_high_way_addcar_number_comm.setVisibility(View.VISIBLE);
                    plate_comm_palate.setVisibility(View.VISIBLE);
                    plate_new_palate.setVisibility(View.GONE);
                    onClickBluw();
                }
                setupPlateInput();
                plateNumber = "";
                plate_number_sel.setText(plateNumber);
                // This dismisses the system soft input, not the custom XKeyboardView or the
                // highway_ll_boar panel.
                hideKeyboard();
                activity_high_way_addcar_number_comm.setPasswordType(PasswordType.TEXTVISIBLE);
                activity_high_way_addcar_number_new.setPasswordType(PasswordType.TEXTVISIBLE);
                activity_high_way_addcar_number_comm.setPasswordVisibility(true);
                activity_high_way_addcar_number_new.setPasswordVisibility(true);
            }
        });
    }
    private void hideKeyboard() {
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Input is hidden only when the manager is active and the activity has a focused view with
        // a window token; with no focused view nothing happens.
        if (inputMethodManager.isActive()) {
            if (getActivity().getCurrentFocus() != null) {
                if (getActivity().getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }
    public static HighWayAddOneFragment newInstance() {
        // The arguments bundle is empty; nothing is passed in.
        Bundle args = new Bundle();
        HighWayAddOneFragment fragment = new HighWayAddOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_high_way_add_one;
    }

    /**
     * Pairs a four-digit key, sent as carColor, with the text shown in the dialog. These codes are
     * a separate scheme from the plate colour codes: a blue vehicle is 0003, while a blue plate is
     * 0000.
     */
    public enum CarColor {
        WHITE("0000", "白色"), RED("0001", "红色"), BLACK("0002", "黑色"),BLUE("0003", "蓝色"),
        SLIVER_GRAY("0004", "银灰色"), DARK_GRAY("0005", "深灰色"),
        CHAMPAPGNE("0006", "香槟色"), YELLOW("0007", "黄色"),
        ORANGE("0008", "橙色"), BROWN("0009", "棕色"), GREEN("0010", "绿色"),
        CYAN("0011", "青色"), PURPLE("0012", "紫色"), PUNK("0013", "粉红色"),
        OTHER("0014", "其他");

        private String key;
        private String value;

        CarColor(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Scans in declaration order and returns the text of the first key equal to the argument,
         * or null; a null argument never matches, because equals is called on the stored key.
         */
        public static String getCarValue(String key) {
            for (CarColor carColor : values()) {
                if (carColor.getKey() != null && carColor.getKey().equals(key)) {
                    return carColor.value;
                }
            }
            return null;
        }

        /**
         * Reverse lookup used by onClickCarColor; unknown or null text yields null.
         */
        public static String getCarKey(String value) {
            for (CarColor carColor : values()) {
                if (carColor.getValue() != null && carColor.getValue().equals(value)) {
                    return carColor.key;
                }
            }
            return null;

        }


        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Keys "1" to "3" are sent as carType; the lookups behave like those of CarColor, returning
     * null when nothing matches.
     */
    public enum CarType {
        ONE("1", "七座及七座以下客车"),
        TWO("2", "八至十九座客车"),
        THREE("3", "两吨及以下货车");

        private String key;
        private String value;

        CarType(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public static String getCarValue(String key) {
            for (CarType carType : values()) {
                if (carType.getKey() != null && carType.getKey().equals(key)) {
                    return carType.value;
                }
            }
            return null;
        }

        public static String getCarKey(String value) {
            for (CarType carType : values()) {
                if (carType.getValue() != null && carType.getValue().equals(value)) {
                    return carType.key;
                }
            }
            return null;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
