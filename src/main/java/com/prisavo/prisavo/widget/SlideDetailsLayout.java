/*
 * Holds two children: the summary (first) and the details (second). openDetails shows the details,
 * closeDetails the summary; each change of state is reported to the listener.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideDetailsLayout extends FrameLayout {

    public enum SlideState { OPEN, CLOSE }

    public interface OnSlideDetailsListener {
        void onSlideStateChanged(SlideState state);
    }

    private SlideState state = SlideState.CLOSE;
    private OnSlideDetailsListener listener;

    public SlideDetailsLayout(Context context) {
        super(context);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) getChildAt(1).setVisibility(GONE);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public void openDetails(boolean smooth) {
        switchTo(SlideState.OPEN, smooth);
    }

    public void closeDetails(boolean smooth) {
        switchTo(SlideState.CLOSE, smooth);
    }

    private void switchTo(SlideState newState, boolean smooth) {
        if (state == newState || getChildCount() < 2) return;
        state = newState;
        View shown = getChildAt(newState == SlideState.OPEN ? 1 : 0);
        getChildAt(newState == SlideState.OPEN ? 0 : 1).setVisibility(GONE);
        shown.setVisibility(VISIBLE);
        if (smooth) {
            // the details come up from below, the summary comes down from above
            shown.setTranslationY(newState == SlideState.OPEN ? getHeight() : -getHeight());
            shown.animate().translationY(0).start();
        }
        if (listener != null) listener.onSlideStateChanged(newState);
    }
}
