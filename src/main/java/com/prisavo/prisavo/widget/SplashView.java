/*
 * Placeholder view that the web screens lay over their page while it loads.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SplashView extends View {

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
