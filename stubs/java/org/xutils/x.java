// Stand-in for xUtils3's org.xutils.x: only x.Ext.init is called, which needs nothing here.
package org.xutils;

import android.app.Application;

public final class x {
    public static class Ext {
        public static void init(Application app) {
        }
    }
}
