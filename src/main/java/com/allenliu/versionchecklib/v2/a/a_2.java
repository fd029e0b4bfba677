/*
 * Holds the options for one version-check run: a service config and a callback passed to the
 * two-argument constructor, flags and a string given defaults by r(), and getters through which
 * other code reads them. Setters return this so calls can be chained. a(Context) passes the
 * finished object to VersionService, so every option has to be set before that call.
 */
package com.allenliu.versionchecklib.v2.a;

import android.content.Context;

import com.allenliu.versionchecklib.a.e;
import com.allenliu.versionchecklib.v2.ui.VersionService;

public class a_2 {

    private boolean b;
    private String c;
    private boolean d_3;
    private String e;
    private boolean f;
    private boolean g;
    private boolean h;
    private boolean i;
    private b_2 j;
    private com.allenliu.versionchecklib.a.a_2 k;
    private com.allenliu.versionchecklib.v2.b.a_2 l;
    private com.allenliu.versionchecklib.v2.b.b_2 m;
    private com.allenliu.versionchecklib.v2.b.c_2 n;
    private e o;
    private com.allenliu.versionchecklib.v2.b.d p;
    private c_2 a;
    private d q;


    /**
     * Always throws, so instances can only come from the two-argument constructor.
     */
    public a_2() {
        throw new RuntimeException("can not be instantiated from outside");
    }

    // default values
    private void r() {
        // Called only from the constructor, after its arguments are stored; b, d_3 and i start
        // false, and f, g and h start true.
        b = false;
        c = com.allenliu.versionchecklib.b.d.a();
        d_3 = false;
        f = true;
        g = true;
        i = false;
        h = true;
        j = b_2.a();
    }

    public a_2(c_2 serviceConfig, d callback) {
        this.a = serviceConfig;
        this.q = callback;
        r();
    }

    public com.allenliu.versionchecklib.v2.b.d a() {
        return p;
    }


    /**
     * Replaces the callback given to the constructor; b() returns whichever callback was set last.
     */
    public a_2 a(d callback) {
        this.q = callback;
        return this;
    }

    public d b() {
        return q;
    }

    /**
     * Each setter writes one flag and returns this for chaining; c(), e() and g() read b, d_3 and
     * f back.
     */
    public a_2 a(boolean forceUpdate) {
        this.b = forceUpdate;
        return this;
    }


    public a_2 b(boolean silent) {
        this.d_3 = silent;
        return this;
    }


    public a_2 c(boolean showNotification) {
        this.f = showNotification;
        return this;
    }


    public boolean c() {
        return b;
    }


    public String d() {
        return c;
    }


    public boolean e() {
        return d_3;
    }


    public String f() {
        return e;
    }


    public boolean g() {
        return f;
    }


    public boolean h() {
        return g;
    }


    public boolean i() {
        return h;
    }


    public com.allenliu.versionchecklib.a.a_2 j() {
        return k;
    }


    public com.allenliu.versionchecklib.v2.b.a_2 k() {
        return l;
    }


    public e l() {
        return o;
    }


    public com.allenliu.versionchecklib.v2.b.b_2 m() {
        return m;
    }


    public com.allenliu.versionchecklib.v2.b.c_2 n() {
        return n;
    }


    public c_2 o() {
        return a;
    }

    public b_2 p() {
        return j;
    }

    public boolean q() {
        return i;
    }

    public void a(Context context) {
        VersionService.a(context, this);
    }
}
