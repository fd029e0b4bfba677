/*
 * Groups five service settings of different types behind the getters a() through e(); a_2 keeps
 * one instance and returns it from o().
 */
package com.allenliu.versionchecklib.v2.a;

import com.allenliu.versionchecklib.core.a.e;

public class c_2 {
    private e a;
    private com.allenliu.versionchecklib.core.a.d b;
    private String c;
    private com.allenliu.versionchecklib.core.a.c_2 d;
    private com.allenliu.versionchecklib.v2.b.e e;

    public e a() {
        return a;
    }

    public com.allenliu.versionchecklib.core.a.d b() {
        return b;
    }

    public String c() {
        return c;
    }

    public com.allenliu.versionchecklib.core.a.c_2 d() {
        return d;
    }

    public com.allenliu.versionchecklib.v2.b.e e() {
        return e;
    }
}
