// Stand-in for XKeyboardView (com.kw.lib.ui.keyboardview): a KeyboardView that reports typed keys and delete.
package com.kw.lib.ui.keyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/** A key's output text (android:keyOutputText) or its code as a character is inserted; code -5 deletes. */
public class XKeyboardView extends KeyboardView {
    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }

    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreviewEnabled(false);
        setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (listener == null) return;
                if (primaryCode == Keyboard.KEYCODE_DELETE) listener.onDeleteKeyEvent();
                else if (primaryCode > 0) listener.onInsertKeyEvent(new String(Character.toChars(primaryCode)));
            }

            @Override
            public void onText(CharSequence text) {
                if (listener != null) listener.onInsertKeyEvent(text.toString());
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }
}
