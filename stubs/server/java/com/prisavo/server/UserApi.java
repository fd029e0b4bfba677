package com.prisavo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisavo.server.State.Account;
import com.prisavo.server.State.Address;
import com.prisavo.server.State.Person;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/** Account area: SMS codes, register, sign-in, passwords, profile, real name, addresses, riders, FAQ, feedback. */
class UserApi {

    private static final String DEFAULT = "默认";

    private final State state;
    private final Sms sms;
    /** Feedback texts received (propose), oldest first. */
    final List<String> proposals = new ArrayList<>();

    UserApi(Server server) {
        state = server.state;
        sms = server.sms;
        server.on("app/user/getSMS", this::getSms);
        server.on("app/user/reg", this::register);
        server.on("app/user_base/login", this::login);
        server.on("app/user/getUserInfo", this::userInfo);
        server.on("malls_web/user/smslogin", this::smsLogin);
        server.on("app/user/forgetPwd", this::forgetPassword);
        server.on("malls_web/user/setpasw", this::setPassword);
        server.on("app/user/logout", this::logout);
        server.on("app/user/modify", this::nickname);
        server.on("app/user/uploadPhoto_app", this::photo);
        server.on("app/userinfo/idCardOcr_app", this::realName);
        server.on("app/user_addr/getData", this::addresses);
        server.on("app/user_addr/modify", this::saveAddress);
        server.on("app/user_addr/delete", this::deleteAddress);
        server.on("app/user_addr/changeflag", this::defaultAddress);
        server.on("app/user_addr/getDefAddr", this::getDefaultAddress);
        server.on("app/persons/list", this::persons);
        server.on("app/persons/add", r -> savePerson(r, false));
        server.on("app/persons/edit", r -> savePerson(r, true));
        server.on("app/persons/delete", this::deletePerson);
        server.on("malls_web/user/propose", this::propose);
        server.on("web_index/getbbs_question", r -> questions("card"));
        server.on("pro/others/gkx_question", r -> questions("2".equals(r.text("type")) ? "thruway" : "gkx"));
        server.on("app/thruway/getCommomProblem", r -> questions("thruway"));
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** An 18-character resident ID number with a valid check character (GB 11643). */
    static boolean isIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weight[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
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

    /** sms_tpye 3: signs in with the code sent to the phone. */
    private Reply smsLogin(Request r) {
        String phone = r.text("login_phone");
        Account a = state.account(phone);
        if (a == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!sms.check(phone, "3", r.text("login_sms"))) {
            return Reply.fail("验证码错误");
        }
        state.signIn(a);
        return Reply.ok(a.userData(), "登录成功");
    }

    /** sms_tpye 2: sets a new password; a signed-in account keeps its token (the app saves no other), else it is signed in. */
    private Reply forgetPassword(Request r) {
        String phone = r.text("phone");
        Account a = state.account(phone);
        if (a == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!sms.check(phone, "2", r.text("msgCode"))) {
            return Reply.fail("验证码错误");
        }
        if (r.text("password").length() < 6) {
            return Reply.fail("密码不能小于6位");
        }
        a.password = r.text("password");
        if (a.token == null) {
            state.signIn(a);
        }
        return Reply.ok(a.userData(), "密码重置成功");
    }

    private Reply setPassword(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        if (!a.password.equals(r.text("primary_pasw"))) {
            return Reply.fail("原密码错误");
        }
        if (r.text("new_pasw").length() < 6) {
            return Reply.fail("密码不能小于6位");
        }
        a.password = r.text("new_pasw");
        return Reply.ok(a.userData(), "密码修改成功");
    }

    private Reply logout(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        state.signOut(a);
        return Reply.ok(null, "已退出登录");
    }

    private Reply nickname(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String nick = r.text("nick_name");
        if (nick.isEmpty() || nick.length() > 16) {
            return Reply.fail("昵称为1到16个字");
        }
        a.nick_name = nick;
        return Reply.ok(null, "修改成功");
    }

    /** img: the picture as Base64 text, name: its file type; kept under a new path that becomes user_photo. */
    private Reply photo(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        byte[] image = image(r.text("img"));
        if (image == null) {
            return Reply.fail("图片格式错误");
        }
        String type = r.text("name").isEmpty() ? "jpg" : r.text("name");
        a.user_photo = state.newNo("upload/photo/" + a.user_no + "_") + "." + type;
        state.putFile(a.user_photo, image);
        JsonObject data = new JsonObject();
        data.addProperty("imagePath", a.user_photo);
        return Reply.ok(data, "上传成功");
    }

    /** The bytes of a Base64 JPEG or PNG, else null. */
    private static byte[] image(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            boolean jpeg = b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
            boolean png = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            return jpeg || png ? b : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The ID card read by OCR: the number must be valid, match the birth date and sex, and be no other account's. */
    private Reply realName(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String id = r.text("idcard").toUpperCase();
        String name = r.text("name");
        String sex = r.text("user_sex");
        if (name.isEmpty() || !isIdCard(id)) {
            return Reply.fail("身份证信息有误");
        }
        String[] birth = r.text("birth_day").split("\\D+");
        if (birth.length < 3 || !id.substring(6, 14).equals(String.format("%s%02d%02d", birth[0],
                Integer.parseInt(birth[1]), Integer.parseInt(birth[2])))) {
            return Reply.fail("出生日期与身份证号不符");
        }
        if (!sex.equals((id.charAt(16) - '0') % 2 == 1 ? "男" : "女")) {
            return Reply.fail("性别与身份证号不符");
        }
        Account other = state.accountByIdCard(id);
        if (other != null && other != a) {
            return Reply.fail("该身份证已被其他账户认证");
        }
        byte[] image = image(r.text("img"));
        if (image != null) {
            state.putFile(state.newNo("upload/idcard/" + a.user_no + "_") + "." + r.text("img_name"), image);
        }
        a.user_name = name;
        a.card_id = id;
        a.user_sex = sex;
        a.birth_day = r.text("birth_day");
        a.auth_flag = "已认证";
        return Reply.ok(a.userData(), "认证成功");
    }

    private Reply addresses(Request r) {
        Account a = state.byToken(r.get("token"));
        return a == null ? Reply.relogin() : Reply.list(a.addresses);
    }

    /** opt add: a new address (the first one becomes the default); opt modify: addr_no's fields. */
    private Reply saveAddress(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String opt = r.text("opt");
        Address d = "modify".equals(opt) ? address(a, r.text("addr_no")) : null;
        if ("modify".equals(opt) && d == null) {
            return Reply.fail("地址不存在");
        }
        if (!"add".equals(opt) && !"modify".equals(opt)) {
            return Reply.fail("操作类型错误");
        }
        if (r.text("dak_name").isEmpty() || r.text("dak_addr").isEmpty()) {
            return Reply.fail("请填写收货人和详细地址");
        }
        if (!isPhone(r.text("dak_phone"))) {
            return Reply.fail("请输入正确的手机号码");
        }
        String[] area = r.text("dak_no").split(",");
        if (area.length < 2 || area.length > 3) {
            return Reply.fail("请选择所在地区");
        }
        if (d == null) {
            d = new Address();
            d.addr_no = state.newNo("A");
            d.dak_flag = a.addresses.isEmpty() ? DEFAULT : "";
            a.addresses.add(d);
        }
        d.dak_name = r.text("dak_name");
        d.dak_phone = r.text("dak_phone");
        d.dak_no = r.text("dak_no");
        d.dak_addr = r.text("dak_addr");
        return Reply.ok(null, "保存成功");
    }

    /** Deleting the default address makes the first remaining one the default. */
    private Reply deleteAddress(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Address d = address(a, r.text("addr_no"));
        if (d == null) {
            return Reply.fail("地址不存在");
        }
        a.addresses.remove(d);
        if (DEFAULT.equals(d.dak_flag) && !a.addresses.isEmpty()) {
            a.addresses.get(0).dak_flag = DEFAULT;
        }
        return Reply.ok(null, "删除成功");
    }

    private Reply defaultAddress(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Address d = address(a, r.text("addr_no"));
        if (d == null) {
            return Reply.fail("地址不存在");
        }
        for (Address other : a.addresses) {
            other.dak_flag = other == d ? DEFAULT : "";
        }
        return Reply.ok(null, "设置成功");
    }

    /** The default address, or no data when the user has none. */
    private Reply getDefaultAddress(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        for (Address d : a.addresses) {
            if (DEFAULT.equals(d.dak_flag)) {
                return Reply.ok(d);
            }
        }
        return Reply.ok(null, "暂无默认地址");
    }

    private static Address address(Account a, String addrNo) {
        for (Address d : a.addresses) {
            if (d.addr_no.equals(addrNo)) {
                return d;
            }
        }
        return null;
    }

    private Reply persons(Request r) {
        Account a = state.byToken(r.get("token"));
        return a == null ? Reply.relogin() : Reply.list(a.persons);
    }

    /** A rider needs a name, a valid ID number not already saved, and a phone number. */
    private Reply savePerson(Request r, boolean edit) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Person p = edit ? person(a, r.text("service_no")) : new Person();
        if (p == null) {
            return Reply.fail("乘车人不存在");
        }
        String id = r.text("idcard").toUpperCase();
        if (r.text("name").isEmpty() || !isIdCard(id)) {
            return Reply.fail("请输入正确的姓名和身份证号");
        }
        if (!isPhone(r.text("mobile"))) {
            return Reply.fail("请输入正确的手机号码");
        }
        for (Person other : a.persons) {
            if (other != p && other.idcard.equals(id)) {
                return Reply.fail("该乘车人已存在");
            }
        }
        if (!edit) {
            p.service_no = state.newNo("P");
            a.persons.add(p);
        }
        p.name = r.text("name");
        p.idcard = id;
        p.mobile = r.text("mobile");
        return Reply.ok(null, edit ? "修改成功" : "添加成功");
    }

    private Reply deletePerson(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Person p = person(a, r.text("service_no"));
        if (p == null) {
            return Reply.fail("乘车人不存在");
        }
        a.persons.remove(p);
        return Reply.ok(null, "删除成功");
    }

    private static Person person(Account a, String serviceNo) {
        for (Person p : a.persons) {
            if (p.service_no.equals(serviceNo)) {
                return p;
            }
        }
        return null;
    }

    /** Feedback needs no sign-in; at least 4 characters. */
    private Reply propose(Request r) {
        String text = r.text("txt");
        if (text.length() < 4) {
            return Reply.fail("反馈内容不能少于4个字");
        }
        synchronized (proposals) {
            proposals.add(text);
        }
        return Reply.ok(null, "感谢您的反馈");
    }

    /** The seeded questions of one area (card, gkx = bus tickets, thruway = highway), in order_sn order. */
    private Reply questions(String area) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.seed("questions")) {
            if (area.equals(e.getAsJsonObject().get("area").getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt(q -> q.get("order_sn").getAsInt()));
        return Reply.list(found);
    }
}
