/*
 * Holds the account fields under the server's names, almost all as strings, with a getter for
 * every field. Only seven fields have setters (nickname, photo, auth flag, binding flag, balance
 * and both no-password flags), so these are the only values code can change on an existing
 * instance; the token, user number, mobile and the rest stay as first filled.
 */
package com.prisavo.prisavo.bean;

/**
 * The signed-in user as the server sends it (login, register, getUserInfo, ...), kept whole by
 * BaseApplication. Field names are the server's JSON keys.
 */
public class UserData {

    private String token;
    private String user_no;
    private String userindex;
    private String noncestr;
    private String mobile;
    private String nick_name;
    private String user_photo;
    private String user_name;
    private String user_sex;
    private String birth_day;
    private String card_id;
    /**
     * The flags and statuses are text, not booleans, so a check must compare against the server's
     * exact string.
     */
    private String auth_flag;
    private String check_status;
    private String binding_flag;
    private int cmm;
    /**
     * A float holds about seven significant digits: 123456.78 is stored as 123456.78125, so large
     * balances may show stray decimals unless formatted to two places.
     */
    private float account_balance;
    /**
     * Scan-code and auto-pay each have their own no-password flag and opening time; only the flags
     * have setters, not the times.
     */
    private String no_passwd_by_scancode;
    private String no_passwd_by_autopay;
    private String opening_time_by_scancode;
    private String opening_time_by_autopay;

    public String getToken() {
        return token;
    }

    public String getUser_no() {
        return user_no;
    }

    /**
     * The wallet screens sign the same user number under this spelling.
     */
    public String getUserno() {
        // Reads the same field as getUser_no, so both spellings always return the same value.
        return user_no;
    }

    public String getUserindex() {
        return userindex;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getAuth_flag() {
        return auth_flag;
    }

    public void setAuth_flag(String auth_flag) {
        this.auth_flag = auth_flag;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getBinding_flag() {
        return binding_flag;
    }

    public void setBinding_flag(String binding_flag) {
        this.binding_flag = binding_flag;
    }

    public int getCmm() {
        return cmm;
    }

    public float getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(float account_balance) {
        this.account_balance = account_balance;
    }

    public String getNo_passwd_by_scancode() {
        return no_passwd_by_scancode;
    }

    public void setNo_passwd_by_scancode(String no_passwd_by_scancode) {
        this.no_passwd_by_scancode = no_passwd_by_scancode;
    }

    public String getNo_passwd_by_autopay() {
        return no_passwd_by_autopay;
    }

    public void setNo_passwd_by_autopay(String no_passwd_by_autopay) {
        this.no_passwd_by_autopay = no_passwd_by_autopay;
    }

    public String getOpening_time_by_scancode() {
        return opening_time_by_scancode;
    }

    public String getOpening_time_by_autopay() {
        return opening_time_by_autopay;
    }
}
