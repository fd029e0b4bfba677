package com.prisavo.server;

import com.prisavo.server.State.Account;

/** Account area: SMS codes, register, sign-in, user info. */
class UserApi {

    private final State state;
    private final Sms sms;

    UserApi(Server server) {
        state = server.state;
        sms = server.sms;
        server.on("app/user/getSMS", this::getSms);
        server.on("app/user/reg", this::register);
        server.on("app/user_base/login", this::login);
        server.on("app/user/getUserInfo", this::userInfo);
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** sms_tpye 1 = register (phone must be new), 2 = reset password, 3 = SMS sign-in (phone must exist). */
    private Reply getSms(Request r) {
        String phone = r.text("phone");
        String type = r.text("sms_tpye");
        if (!isPhone(phone)) {
            return Reply.fail("请输入正确的手机号码");
        }
        boolean known = state.account(phone) != null;
        if ("1".equals(type)) {
            if (known) {
                return Reply.fail("该手机号已注册");
            }
        } else if ("2".equals(type) || "3".equals(type)) {
            if (!known) {
                return Reply.fail("该手机号未注册");
            }
        } else {
            return Reply.fail("短信类型错误");
        }
        sms.send(phone, type);
        return Reply.ok(null, "验证码已发送");
    }

    private Reply register(Request r) {
        String phone = r.text("phone");
        String password = r.text("password");
        if (!isPhone(phone)) {
            return Reply.fail("请输入正确的手机号码");
        }
        if (state.account(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!sms.check(phone, "1", r.text("msgCode"))) {
            return Reply.fail("验证码错误");
        }
        if (password.length() < 6) {
            return Reply.fail("密码不能小于6位");
        }
        return Reply.ok(state.register(phone, password).userData(), "注册成功");
    }

    private Reply login(Request r) {
        Account a = state.account(r.text("phone"));
        if (a == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!a.password.equals(r.text("password"))) {
            return Reply.fail("密码错误");
        }
        state.signIn(a);
        return Reply.ok(a.userData(), "登录成功");
    }

    private Reply userInfo(Request r) {
        Account a = state.byToken(r.get("token"));
        return a == null ? Reply.relogin() : Reply.ok(a.userData());
    }
}
