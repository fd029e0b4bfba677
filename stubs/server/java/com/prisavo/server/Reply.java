package com.prisavo.server;

import java.util.Collection;
import java.util.Collections;

/** The envelope the app reads (base.ApiResponse): state 200 ok, 210 sign in again, 700/701 card-write repair. */
public class Reply {

    public static final int OK = 200;
    public static final int RELOGIN = 210;
    public static final int FAILED = 400;

    final int state;
    final String msg;
    final Object data;
    final Object failData;

    private Reply(int state, String msg, Object data, Object failData) {
        this.state = state;
        this.msg = msg;
        this.data = data;
        this.failData = failData;
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "成功", data, null);
    }

    public static Reply ok(Object data, String msg) {
        return new Reply(OK, msg, data, null);
    }

    /** data {list: [...]}, read by the app as ListResponse. */
    public static Reply list(Collection<?> items) {
        return ok(Collections.singletonMap("list", items));
    }

    /** A refused request; the app shows msg. */
    public static Reply fail(String msg) {
        return new Reply(FAILED, msg, null, null);
    }

    public static Reply fail(int state, String msg) {
        return new Reply(state, msg, null, null);
    }

    /** 700/701: the failure payload (CardRepairData) goes in failData. */
    public static Reply fail(int state, String msg, Object failData) {
        return new Reply(state, msg, null, failData);
    }

    /** 210: the token is unknown, or replaced by a later sign-in. */
    public static Reply relogin() {
        return new Reply(RELOGIN, "登录已失效，请重新登录", null, null);
    }
}
