/*
 * Holds the values a recharge gathers from the card and the server in public string fields and
 * packs them into JSON. BleRechargeTask fills the card fields, and parseRechargeResponse fills
 * referenceNo, mac2 and rechargeTime from the server reply. buildCardJson packages the values read
 * before the credit into cardJson, and buildRechargeJson packages the After values into
 * rechargeJson.
 */
package com.prisavo.prisavo.card;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeData {
    public String offlineTransCount = "111";
    public String mac1 = "111";
    public String onlineTransCount = "";
    public String rechargeRandomNo = "111";
    public String newBalance = "111";
    public String lastTransTime = "111";
    public String cardPhysicsNo = "";
    public String cardSubType = "111";
    public String cardNo = "111";
    public String overdraft = "111";
    public String cardBalance = "111";
    public String referenceNo = "111";
    public String lastTransTerminalNo = "111";
    public String terminalTransNo = "111";
    public String mac2 = "111";
    public String rechargeTime = "111";
    public String mac3 = "111";
    /**
     * Parsed with Long.parseLong when computing newBalance, so it must stay a decimal digit
     * string.
     */
    public String rechargeAmount = "100";
    public String offlineTransCountAfter = "111";
    public String onlineTransCountAfter= "111";
    public String spareField = "111";
    public String cardBalanceAfter = "111";



    /**
     * initCardForWrite takes its last 12 characters, so it must be at least 12 long before that
     * step.
     */
    public String cardSerial = "111";
    public String cardHeader = "111";
    // Written by nfc.NfcCardReader: basic info, load start (amount and terminalNo in), credit (command in), after-write info.
    public String physicalNo, cardVersion, issuerNo, hostNo, holderInfo, basicCount, paramCode;
    public String amount, terminalNo, loadRandom, loadSerial, loadMac;
    public String commandHead, commandBody, commandResult;
    public String metaCode, serialCode, metaCount;
    public JSONObject cardJson;
    /**
     * Both JSON builders read terminalTransNo, so this has to run before them for the current time
     * to appear.
     */
    public void generateTerminalTransNo(){
        SimpleDateFormat ispeed = new SimpleDateFormat("");
        Date date = new Date();
        // The formatted current time gets two "0" characters appended.
        this.terminalTransNo = ispeed.format(date) + "00";
    }
    public void buildCardJson(){
        // A fresh object replaces any earlier cardJson on every call.
        cardJson  = new JSONObject();
        try {
            cardJson.put("cardOnlineTransCount",this.onlineTransCount);
            cardJson.put("cardBalance",this.cardBalance);
            cardJson.put("lastTransTerminalNo",this.lastTransTerminalNo);
            cardJson.put("cardOfflineTransCount",this.offlineTransCount);
            cardJson.put("mac1",this.mac1);
            cardJson.put("lastTransTime",this.lastTransTime);
            cardJson.put("rechargeRandomNo",this.rechargeRandomNo);
            cardJson.put("rechargeAmount",this.rechargeAmount);
            cardJson.put("cardPhysicsNo",this.cardPhysicsNo);
            cardJson.put("cardSubType",this.cardSubType);
            cardJson.put("terminalTransNo",this.terminalTransNo);
            cardJson.put("cardNo",this.cardNo);
            cardJson.put("overdraft",this.overdraft);
            Log.e("aa",""+ cardJson.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public JSONObject rechargeJson;

    /**
     * resultCode is written as a number under writeCardResult; counters and balance come from the
     * After fields set by the post-credit reads.
     */
    public void buildRechargeJson(int resultCode){
        rechargeJson = new JSONObject();
        try {
            rechargeJson.put("referenceNo",this.referenceNo);
            rechargeJson.put("terminalTransNo",this.terminalTransNo);
            rechargeJson.put("cardNo",this.cardNo);
            rechargeJson.put("cardSubType",this.cardSubType);
            rechargeJson.put("cardOfflineTransCount",this.offlineTransCountAfter);
            rechargeJson.put("cardOnlineTransCount",this.onlineTransCountAfter);
            rechargeJson.put("transTime",this.rechargeTime);
            rechargeJson.put("rechargeAmount",this.rechargeAmount);
            rechargeJson.put("cardBalance",this.cardBalanceAfter);
            rechargeJson.put("",this.mac3);
            rechargeJson.put("writeCardResult",resultCode);
            Log.e("aa","充值确认的json字符串 "+rechargeJson.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    public boolean parseRechargeResponse(String response ){
        try {
            // Throws if the text is not a JSON object; each getString throws if its key is absent,
            // so all thirteen keys must be present, and either failure lands in the catch and
            // returns false.
            JSONObject jsonObject = new JSONObject(response);
            String  messageType = jsonObject.getString("messageType");
            String responseCode = jsonObject.getString("responseCode");
            String  errorDescription = jsonObject.getString("errorDescription");
            String  logIndexId = jsonObject.getString("logIndexId");
            // referenceNo is assigned before mac2 and rechargeTime, so a missing later key can
            // leave referenceNo updated while the other two keep their previous values.
            this.referenceNo = jsonObject.getString("referenceNo");
            String terminalNo = jsonObject.getString("terminalNo");
            // These locals shadow the fields of the same name, so the fields terminalTransNo and
            // cardNo are not changed by the reply.
            String  terminalTransNo = jsonObject.getString("terminalTransNo");
            String cardNo = jsonObject.getString("cardNo");
            this.mac2 = jsonObject.getString("mac2");
            this.rechargeTime = jsonObject.getString("rechargeTime");
            String  specialInfo = jsonObject.getString("specialInfo");
            String minRecharge = jsonObject.getString("minRecharge");
            String maxBalance = jsonObject.getString("maxBalance");
            Log.d("MainActivity",""+messageType);
            Log.d("MainActivity","responseCode is "+responseCode);
            Log.d("MainActivity","version is "+errorDescription);
            Log.d("MainActivity","cardNo is "+cardNo);
            Log.e("MainActivity","mac2 is "+mac2);
            Log.e("MainActivity","rechargeTime is "+rechargeTime);
            // Only the exact code "00000" returns true; any other code returns false even though
            // referenceNo, mac2 and rechargeTime have already been stored.
            if(responseCode.equals("00000")){
                Log.e("","");
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }



}
