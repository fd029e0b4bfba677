/*
 * Drives a card recharge through a Bluetooth LE box as chains of asynchronous commands sent via
 * the BleConnector singleton. Each callback starts the next step only on resultCode 1 and stores
 * fields parsed from the hex response into the shared RechargeData. start() connects, initializes
 * the device and reads card number, subtype and balance, then posts event code 11. readLastTrans()
 * reads last-transaction, overdraft, physical-number and counter data and initializes the card for
 * writing, posting 12. recharge() needs mac2 and rechargeTime already in data; it writes the
 * credit and re-reads counters and balance, posting 13. Failures before recharge post a plain
 * message event, and failures from recharge on post code 2.
 */
package com.prisavo.prisavo.ble;

import static android.content.ContentValues.TAG;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.b.a.a.listener.CommandCallback;
import com.b.a.a.listener.DeviceCallback;
import com.b.a.a.b.ByteUtils;
import com.b.a.a.c.BleConnector;
import com.b.a.a.c.BleErrorMessages;
import com.prisavo.prisavo.card.RechargeData;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;

import java.util.ArrayList;

public class BleRechargeTask extends ContextWrapper{
    private BluetoothDevice device;
    /**
     * Stays 1 through the reading steps; recharge and each step after it set 2. onDisconnected
     * posts this value as the event code, so a listener can tell which phase lost the link.
     */
    private int stage = 1;
    /**
     * The single record that every callback below writes into; callers read the parsed values from
     * it after the matching event code arrives.
     */
    public RechargeData data;
    public BleRechargeTask(Context base,BluetoothDevice device,RechargeData data){
        super(base);
        // Re-initializes the shared connector with the base context on every construction, before
        // any command is sent.
        BleConnector.getInstance().init(base);
        this.device = device;
        this.data = data;
    }

    /**
     * First phase: connect, init device, read number/subtype, read balance, ending with event code
     * 11.
     */
    public void start(){
        connectDevice();
    }

    /**
     * Second phase; it ends in initCardForWrite, which reads data.cardSerial and data.cardHeader,
     * so both must be set before this call.
     */
    public void readLastTrans(){
        readLastTransFile();
    }

    private void connectDevice(){
        BleConnector.getInstance().connectDevice(20000L, this.device, new DeviceCallback() {
            @Override
            public void onError(int status) {
                // Despite the callback name, status 1 is handled as the successful connection, and
                // only that case shows the connected toast and moves on to initDevice.
                if(status==1){
                    LogUtil.logInfo("");
                    ToastUtils.showShort(getBaseContext(),"连接艾特斯盒子成功");
                    initDevice();
                }else{
                    LogUtil.logInfo(""+ BleErrorMessages.getErrorMessage(status));
                    EventBusUtil.postMessageEvent("");
                }
            }

            @Override
            public void onDisconnected() {
                LogUtil.logInfo("蓝牙连接断开了。。。");
                // Reports the current stage rather than a fixed code, so a drop during recharge
                // arrives as code 2.
                EventBusUtil.postCodedMessageEvent(stage,"艾特斯盒子连接断开");
            }
        });
    }
    /**
     * Drops the link held by the shared connector; a disconnect notification then goes through
     * onDisconnected above.
     */
    public void stopConnection(){
        BleConnector.getInstance().disconnect();
    }
    public void initDevice(){
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo("初始化设备成功");
                    ArrayList<String> wantedPcscInfo = new ArrayList<>();
                    wantedPcscInfo.add("");
                    wantedPcscInfo.add("");
                    // The second init command is sent only from inside the first command's success
                    // callback, passing a list of two parameters.
                    BleConnector.getInstance().sendCommandWithParams("", wantedPcscInfo, new CommandCallback() {
                        @Override
                        public void onResult(int resultCode, byte[] data) {
                            if(resultCode==1){
                                LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                                LogUtil.logInfo(""+ByteUtils.bytesToHex(data));
                                // The response is split into frames that are only logged; nothing
                                // from them is stored before reading the card number.
                                ArrayList<byte[]> pcscInfoList = ByteUtils.parseFrames(data);
                                for (int i=0;i<pcscInfoList.size();i++)
                                    LogUtil.logInfo(ByteUtils.bytesToHex(pcscInfoList.get(i)));
                                readCardNoAndType();
                            }else{
                                LogUtil.logInfo("");
                                EventBusUtil.postMessageEvent("");
                            }
                        }
                    });
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    private void readCardNoAndType(){
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo("读SFI15文件返回结果："+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo("读SFI15文件返回数据："+ByteUtils.bytesToHex(data));
                    // Hex text has two characters per byte, so every substring index below counts
                    // hex characters, not bytes.
                    String response=ByteUtils.bytesToHex(data).toUpperCase();
                    // cardNo is hex characters 21 through 39 (19 characters) and cardSubType is 56
                    // through 59. A response shorter than 60 characters makes substring throw
                    // StringIndexOutOfBoundsException inside the callback.
                    BleRechargeTask.this.data.cardNo = response.substring(21,40);
                    BleRechargeTask.this.data.cardSubType = response.substring(56,60);
                    LogUtil.logInfo(""+BleRechargeTask.this.data.cardNo);
                    LogUtil.logInfo(""+ BleRechargeTask.this.data.cardSubType);
                    readBalance();
                }else{
                    LogUtil.logInfo("获取卡号和票卡子类型失败");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    private void readBalance(){
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode == 1){
                    LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                    String balance = ByteUtils.bytesToHex(data);
                    LogUtil.logInfo("读余额返回的值："+balance);
                    // The first 8 hex characters (4 bytes) are read as an unsigned big-endian
                    // number, e.g. "000003E8" gives 1000. Values above 7FFFFFFF throw
                    // NumberFormatException with radix 16.
                    int balanceint = Integer.parseInt(balance.substring(0,8),16);
                    Log.e(TAG,""+balanceint);
                    // Stored as a decimal string, which is what recharge later parses with
                    // Integer.parseInt.
                    BleRechargeTask.this.data.cardBalance = ""+balanceint;
                    // Code 11 tells the listener the first phase has finished and cardBalance is
                    // filled.
                    EventBusUtil.postCodedMessageEvent(11, "");
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    private void readLastTransFile(){
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode == 1){
                    LogUtil.logInfo("读0x18文件返回结果："+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo("读0x18文件返回数据："+ByteUtils.bytesToHex(data));
                    String response = ByteUtils.bytesToHex(data).toUpperCase();
                    // Terminal number is hex characters 20–31 (6 bytes); the following 32–45 (7
                    // bytes) is the time.
                    BleRechargeTask.this.data.lastTransTerminalNo = response.substring(20,32);
                    BleRechargeTask.this.data.lastTransTime = response.substring(32,46);
                    Log.e(TAG,"读0018文件，得到上次终端卡号 "+ BleRechargeTask.this.data.lastTransTerminalNo);
                    Log.e(TAG,"读0018文件，得到上次终端时间 "+ BleRechargeTask.this.data.lastTransTime);
                    readOverdraftFile();
                }else{
                    LogUtil.logInfo("获取上次终端卡号和上次终端时间失败");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    private void readOverdraftFile(){
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo(""+ByteUtils.bytesToHex(data));
                    String response = ByteUtils.bytesToHex(data).toUpperCase();
                    // Overdraft is hex characters 16–23, i.e. bytes 8 to 11 of the response.
                    BleRechargeTask.this.data.overdraft = response.substring(16,24);
                    Log.e(TAG,""+ BleRechargeTask.this.data.overdraft);
                    readMacFile();
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    private void readMacFile(){
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo(""+ByteUtils.bytesToHex(data));
                    String response = ByteUtils.bytesToHex(data).toUpperCase();
                    // Physical number is hex characters 2–17 (8 bytes), skipping the first
                    // response byte.
                    BleRechargeTask.this.data.cardPhysicsNo = response.substring(2,18);
                    Log.e(TAG,""+ BleRechargeTask.this.data.cardPhysicsNo);
                    readOnlineCount();
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    public void readOnlineCount(){
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo(""+ByteUtils.bytesToHex(data));
                    String response = ByteUtils.bytesToHex(data).toUpperCase();
                    // Counter is hex characters 8–11 (2 bytes); the same offset is read again
                    // after the credit in readOfflineAfter.
                    BleRechargeTask.this.data.offlineTransCount = response.substring(8,12);
                    Log.e(TAG,""+ BleRechargeTask.this.data.offlineTransCount);
                    initCardForWrite();
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    private void initCardForWrite(){
        // cardSerial must hold at least 12 characters, or substring throws here before any command
        // is sent; a 16-character serial keeps characters 4 through 15.
        String seristr = data.cardSerial.substring(data.cardSerial.length()-12,data.cardSerial.length());
        String reqString =""+this.data.cardHeader + seristr;
        // Inside each callback the byte[] parameter named data hides the field, which is why the
        // record is reached as BleRechargeTask.this.data; outside the callback, as here, the field
        // is used directly.
        BleConnector.getInstance().sendCommand("",reqString, new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo(""+ByteUtils.bytesToHex(data));
                    String response = ByteUtils.bytesToHex(data).toUpperCase();
                    // From one response: mac1 is hex characters 24–31, onlineTransCount 8–11 and
                    // rechargeRandomNo 16–23.
                    BleRechargeTask.this.data.mac1 = response.substring(24,32);
                    BleRechargeTask.this.data.onlineTransCount = response.substring(8,12);
                    BleRechargeTask.this.data.rechargeRandomNo = response.substring(16,24);
                    Log.e(TAG,""+BleRechargeTask.this.data.mac1);
                    Log.e(TAG,""+BleRechargeTask.this.data.onlineTransCount);
                    Log.e(TAG,""+BleRechargeTask.this.data.rechargeRandomNo);
                    // Code 12 marks the card as ready for recharge, which must not be called
                    // before this.
                    EventBusUtil.postCodedMessageEvent(12,"写卡初始化完成");
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postMessageEvent("");
                }
            }
        });
    }
    public void recharge(){
        // Set before sending, so a disconnect from this point on is reported with code 2.
        stage = 2;
        // Request data is rechargeTime followed by mac2 and a fixed "04" suffix; both fields are
        // filled by RechargeData.parseRechargeResponse.
        String reqString = "" + data.rechargeTime + data.mac2 +"04";
        Log.e("aa","blueputmac2:    "+reqString);
        BleConnector.getInstance().sendCommand("", reqString, new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    String response = ByteUtils.bytesToHex(data);
                    LogUtil.logInfo("充值后返回的结果："+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo("充值成功成功：  "+response);
                    // mac3 is the first 8 hex characters (4 bytes) of the credit response.
                    String mac3str = response.toUpperCase().substring(0,8);
                    BleRechargeTask.this.data.mac3 = mac3str;

                    // newBalance is computed locally from the decimal strings, e.g. cardBalance
                    // "1000" plus rechargeAmount "100" gives "1100". The int plus long sum is a
                    // long, and a non-numeric value throws NumberFormatException.
                    int cardbalance = Integer.parseInt(BleRechargeTask.this.data.cardBalance);
                    long changebalance = Long.parseLong(BleRechargeTask.this.data.rechargeAmount);
                    BleRechargeTask.this.data.newBalance = ""+ (cardbalance+changebalance);
                    Log.e(TAG,"充值后的余额是: "+ BleRechargeTask.this.data.newBalance);
                    // The post-credit counters and balance are then read back from the card;
                    // cardBalanceAfter is kept apart from the computed newBalance.
                    readOfflineAfter();
                }else{
                    EventBusUtil.postCodedMessageEvent(2,"");
                }
            }
        });
    }
    public void readOfflineAfter(){
        // Public and sets stage itself, so it can be entered directly and still report disconnects
        // as code 2.
        stage = 2;
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo(""+ByteUtils.bytesToHex(data));
                    String response = ByteUtils.bytesToHex(data).toUpperCase();
                    BleRechargeTask.this.data.offlineTransCountAfter  = response.substring(8,12);
                    Log.e(TAG,""+BleRechargeTask.this.data.offlineTransCountAfter);
                    reinitCard();
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postCodedMessageEvent(2,"");
                }
            }
        });
    }

    private void reinitCard(){
        stage = 2;
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode==1){
                    LogUtil.logInfo("再一次充值初始化返回的结果："+BleErrorMessages.getErrorMessage(resultCode));
                    LogUtil.logInfo("再一次充值初始化返回的数据："+ByteUtils.bytesToHex(data));
                    String response = ByteUtils.bytesToHex(data).toUpperCase();
                    // Read from the same offset (hex 8–11) that initCardForWrite used for
                    // onlineTransCount.
                    BleRechargeTask.this.data.onlineTransCountAfter = response.substring(8,12);
                    Log.e(TAG,"再一次的联机交易计数  "+BleRechargeTask.this.data.onlineTransCountAfter);
                    readBalanceAfter();
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postCodedMessageEvent(2,"");
                }
            }
        });
    }

    private void readBalanceAfter(){
        stage = 2;
        BleConnector.getInstance().sendCommand("", "", new CommandCallback() {
            @Override
            public void onResult(int resultCode, byte[] data) {
                if(resultCode == 1){
                    LogUtil.logInfo(""+BleErrorMessages.getErrorMessage(resultCode));
                    String balance = ByteUtils.bytesToHex(data);
                    LogUtil.logInfo("读余额返回的值："+balance);
                    // Same 4-byte hex decoding as readBalance; the result goes into
                    // cardBalanceAfter, leaving cardBalance as it was.
                    int balanceint = Integer.parseInt(balance.substring(0,8),16);
                    Log.e(TAG,"重新获取卡的余额是:   "+balanceint);
                    BleRechargeTask.this.data.cardBalanceAfter = ""+balanceint;
                    // Code 13 ends the recharge chain; all After fields are filled by this point.
                    EventBusUtil.postCodedMessageEvent(13,"");
                }else{
                    LogUtil.logInfo("");
                    EventBusUtil.postCodedMessageEvent(2,"");
                }
            }
        });
    }



}
