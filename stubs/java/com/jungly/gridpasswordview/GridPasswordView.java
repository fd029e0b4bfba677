// Stand-in for GridPasswordView (jungly, app-customised): a row of cells filled from typing or from a(key).
package com.jungly.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The number of cells is android:maxLength (6 when absent). */
public class GridPasswordView extends LinearLayout {
    /** Listener (OnPasswordChangedListener). */
    public interface a_2 {
        /** The cell at position is the next to fill (position == length when full); true if it takes input. */
        boolean a(int position);

        /** The text changed. */
        void a(String psw);

        /** The last cell was filled. */
        void b(String psw);
    }

    private final int length;
    private final EditText input;
    private final TextView[] cells;
    private boolean visible;
    private a_2 listener;
    private String last = "";

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No gpv* attribute is read, so colours, line width, gpvPasswordLength and gpvPasswordType
        // set in XML have no effect in this stub, unlike the library, which styles and sizes the
        // grid from them.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        length = ta.getInt(0, 6);
        ta.recycle();
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        cells = new TextView[length];
        for (int i = 0; i < length; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setPadding(0, 24, 0, 24);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.LTGRAY);
            cells[i].setBackground(border);
            addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                if (psw.equals(last)) return; // e.g. an input type change re-sets the same text
                last = psw;
                render();
                if (listener == null) return;
                listener.a(psw);
                if (psw.length() == length) listener.b(psw);
                listener.a(psw.length());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                if (input.getShowSoftInputOnFocus()) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
                if (listener != null) listener.a(input.length());
            }
        });
    }

    private void render() {
        String psw = input.getText().toString();
        for (int i = 0; i < length; i++) {
            cells[i].setText(i >= psw.length() ? "" : visible ? psw.substring(i, i + 1) : "●");
        }
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void setPassword(String password) {
        input.setText(password);
    }

    public void setPasswordType(PasswordType type) {
        visible = type == PasswordType.TEXTVISIBLE;
        input.setInputType(visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        render();
    }

    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        render();
    }

    public void setOnPasswordChangedListener(a_2 listener) {
        this.listener = listener;
    }

    /** Appends a key typed on the app's own keyboard. */
    public void a(String key) {
        input.getText().append(key);
    }

    /** Clears all cells. */
    public void c() {
        if (input.length() > 0) input.setText("");
    }

    /** Deletes the last filled cell. */
    public void d() {
        int n = input.length();
        if (n > 0) input.getText().delete(n - 1, n);
    }

    /** Input comes from the app's own keyboard: the system soft keyboard stays hidden. */
    public void e() {
        input.setShowSoftInputOnFocus(false);
    }
}
