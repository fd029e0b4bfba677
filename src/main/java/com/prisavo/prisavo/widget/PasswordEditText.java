/*
 * EditText for a password: shows dots, getText() returns what was typed.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditText extends EditText {

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The input type sets a text keyboard in password mode.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation only changes what is drawn, which is why getText() still returns the
        // typed characters.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
