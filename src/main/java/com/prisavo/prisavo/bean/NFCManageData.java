/*
 * Groups string values as public mutable members with no accessors, so any code holding an
 * instance reads and writes them directly; it does not implement Serializable, so Java
 * serialization of it fails with NotSerializableException.
 */
package com.prisavo.prisavo.bean;

public class NFCManageData {
    /**
     * Every member starts as the literal "111" except charge_money, so code that reads before
     * writing sees that literal rather than null.
     */
    public   String bluedata_CardOfflineTransCount="111";
    public   String bluedata_mac1="111";
    public   String bluedata_CardOnlineTransCount="111";
    public   String bluedata_RechargeRandomNo="111";
    public   String cardmoneyfinish="111";
    public   String blueData_getLastTransTime="111";
    public   String blueData_getCardPhysicsNo="111";
    public   String blueData_getCardSubType="111";
    public   String blueData_getCardNo="111";
    public   String blueData_getOverdraft="111";
    public   String blueData_getCardBalance="111";
    public   String referenceNo="111";
    public   String blueData_getLastTransTerminalNo="111";
    public   String terminalTransNo="111";
    public   String mac2="111";
    public   String rechargeTime="111";
    public   String recharresult="111";
    /**
     * charge_money alone starts at "1000"; it is a String, so any arithmetic on it needs parsing
     * first.
     */
    public   String charge_money="1000";
    public   String bluedata_CardOfflineTransCountAgin="111";
    public   String bluedata_CardOnlineTransCountAgin="111";
    public   String bluedata_RechargeRandomNoAgin="111";
    public   String cardmoneyfinishAgin="111";
}
