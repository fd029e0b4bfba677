package com.prisavo.prisavo.helper;

import android.view.View;

/**
 * Looks a view up by id under a root view.
 */
public class ViewFinder {

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
