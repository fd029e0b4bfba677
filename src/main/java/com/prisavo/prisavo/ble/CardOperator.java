/*
 * Runs one card read-and-recharge session through BleNfcDeviceService. The constructor binds the
 * service. On connection, the service's parts are stored, deviceListener is registered and
 * cardDevice gets the device address. An active callback starts card detection, and a reported
 * card leads readWriteCard to fill the shared RechargeData and keep the card object. initCard,
 * prepareWrite and refreshBalance reuse that card in that order, each on its own worker thread.
 * They report outcomes through EventBusUtil events, coded or plain, instead of return values.
 */
package com.prisavo.prisavo.ble;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.b.a.a.b.ByteUtils;
import com.dk.bleNfc.BleNfcDeviceService;
import com.dk.bleNfc.a.e;
import com.prisavo.prisavo.card.RechargeData;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.LogUtil;

/**
 * Extends ContextWrapper so bindService and unbindService run against the supplied base context.
 */
public class CardOperator extends ContextWrapper {

    private static final String TAG = "BleNfcDeviceService";

    private int state = 1;

    /**
     * Cleared in onServiceDisconnected and tested in removeListener; the connection callback keeps
     * the service's fields in cardDevice and bleManager instead.
     */
    BleNfcDeviceService service;
    private BluetoothDevice device;
    private com.dk.bleNfc.BleManager.a_2 bleManager;
    private com.dk.bleNfc.a.a_2 cardDevice;
    /**
     * Shared record written from worker threads by readWriteCard and the later steps, and also
     * read through this public field.
     */
    public RechargeData info;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder type of BleNfcDeviceService; its fields a and c back
            // every later cardDevice call, and deviceListener is registered before the address is
            // handed over.
            BleNfcDeviceService.a_2 binder = (BleNfcDeviceService.a_2) service;
            BleNfcDeviceService bleNfcDeviceService = binder.a();
            cardDevice = bleNfcDeviceService.a;
            bleManager = bleNfcDeviceService.c;
            bleNfcDeviceService.a(deviceListener);

            // device is assigned in the constructor before bindService, so it is set by the time
            // this callback runs.
            cardDevice.a(device.getAddress());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };


    /**
     * BIND_AUTO_CREATE creates the service if needed; no card work happens until
     * onServiceConnected, so callers wait for events rather than using the card at once.
     */
    public CardOperator(Context base, BluetoothDevice device, RechargeData info) {
        super(base);
        this.device = device;
        this.info = info;
        bindService(new Intent(base, BleNfcDeviceService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    public void removeListener(){
        if (service != null)
        service.a(deviceListener);
    }

    /**
     * Uses the same connection object that the constructor passed to bindService.
     */
    public void unbind() {
        unbindService(serviceConnection);
    }
    //监听蓝牙设备连接，寻卡的状态
    private e deviceListener = new e(){
        // On true, sleeps 500 ms on the callback's thread, then calls readCard, which detects on a
        // new thread; an interrupt during the sleep skips readCard.
        @Override
        public void a(boolean isActive) {
            super.a(isActive);
            if(isActive){
                System.out.println("Activity设备连接成功");
                // 寻卡
                try {
                    Thread.sleep(500);
                    readCard();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        // Logs and posts a disconnect message event on every call, whatever connStatus holds.
        @Override
        public void b(boolean connStatus) {
            super.b(connStatus);

            Log.e(TAG, "Activity设备断开链接: ");
            EventBusUtil.postMessageEvent("蓝牙连接断开");
        }

        //设备发现卡后返回卡类型，卡序列号，卡ATR
        @Override
        public void a(boolean isStatusOK, int cardType, byte[] cardSerial, byte[] cardAtr) {
            // Acts only when the status is OK and cardType is non-zero. The card work moves to a
            // new thread, where a true readWriteCard result leads to cardDevice.a(50, 50, 3). A
            // false result leads to cardDevice.a(100, 100, 2) plus a message event.
            super.a(isStatusOK, cardType, cardSerial, cardAtr);
            if (!isStatusOK)
                return;
            if (cardType != 0) {
                new Thread(new Runnable() { //开子线程进行卡片的读写
                    public void run() {
                        try {
                            boolean result;
                            // When cardDevice.a() is true, cardDevice.b() is called before
                            // reading; both branches then call readWriteCard with the same type.
                            if (cardDevice.a()) {
                                cardDevice.b();
                                result = readWriteCard(cardType);
                            } else {
                                result = readWriteCard(cardType);
                            }

                            if (result)
                                cardDevice.a(50, 50, 3);
                            else {
                                cardDevice.a(100, 100, 2);
                                EventBusUtil.postMessageEvent("");
                            }
                        } catch (com.dk.bleNfc.b.b_2 e) {
                            e.printStackTrace();
                            EventBusUtil.postMessageEvent("");
                        }
                    }
                }).start();
            }
        }

        @Override
        public void a(byte[] bytes) {
            super.a(bytes);
            Log.i(TAG, "" + com.dk.bleNfc.c.a_2.a(bytes));

        }

        @Override
        public void c(boolean connStatus) {
            super.c(connStatus);
        }
    };

    //收到消息20001时重新寻卡
    private Handler handler = new Handler() {
        // Handler() with no argument uses the looper of the thread that constructs this object;
        // any what other than 20001 passes through the switch with no effect.
        public void handleMessage(Message msg) {
            msg.getData();
            switch (msg.what) {
                case 20001: // 寻卡
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                detectCard();
                            } catch (com.dk.bleNfc.b.b_2 e) {
                                e.printStackTrace();
                                EventBusUtil.postMessageEvent("");
                            }

                        }
                    }).start();

                    break;
            }
        }
    };


    /**
     * Runs detectCard off the caller's thread and turns a b_2 failure into a message event; the
     * boolean result is dropped.
     */
    public void readCard() {
        new Thread(new Runnable() {

            public void run() {

                try {
                    detectCard();
                } catch (com.dk.bleNfc.b.b_2 e) {
                    e.printStackTrace();

                    EventBusUtil.postMessageEvent("");
                }

            }
        }).start();

    }

    /**
     * Returns false for any cardType but 1 and true when cardDevice.d() yields null. Otherwise it
     * returns true only if every read and parse below succeeds, and any exception gives false.
     * card is stored only on that success path.
     */
    private boolean readWriteCard(int cardType) {
        boolean result = true;
        if (cardType != 1) {
            return false;
        }
        final com.dk.bleNfc.d.b_2 c = (com.dk.bleNfc.d.b_2)cardDevice.d();//获取卡片
        //检查卡片是否为空
        if (c == null) {
            return true;
        }
        try {
            Log.e(TAG, "readWriteCardDemo: uid"+c.a() );
            Log.e(TAG, "readWriteCardDemo: atr"+ ByteUtils.bytesToHex(c.c) );

            String atr= ByteUtils.bytesToHex(c.c);


            Log.e(TAG, "readWriteCardDemo: first"+atr.substring(14,18) );
            Log.e(TAG, "readWriteCardDemo: second"+atr.substring(22,26) );


           // Joins hex chars 14–17 and 22–25 of the ATR with c.a(); e.g. "1A2B" at 14 and "3C4D"
           // at 22 give "1A2B3C4D" followed by that value, then uppercased. An ATR shorter than 26
           // hex chars throws and ends in false.
           atr= atr.substring(14,18)+atr.substring(22,26)+c.a();

            atr = atr.toUpperCase();
            info.cardPhysicsNo = atr;//物理卡号存起来先
            Log.e(TAG, "readWriteCardDemo: 物理卡号"+atr );


            //读取卡内余额
            c.a(com.dk.bleNfc.c.a_2.a(""));
            byte[] resp2 = c.a(com.dk.bleNfc.c.a_2.a(""));
            // A response of two bytes or fewer ends the read with false.
            if (resp2.length<=2){
                Log.e(TAG, "readWriteCardDemo: 33333333333333333333" );
                return false;
            }
            String s1 = ByteUtils.bytesToHex(c.a(com.dk.bleNfc.c.a_2.a("")));
            // The first 8 hex chars are parsed in base 16, e.g. "000003E8" gives 1000, kept as the
            // decimal string "1000". Values above 7FFFFFFF make parseInt throw, and the last catch
            // returns false.
            int balance = Integer.parseInt(s1.substring(0,8),16);
            info.cardBalance = balance+"";
            Log.e(TAG, "readWriteCardDemo: 余额是"+ info.cardBalance);

            s1 = ByteUtils.bytesToHex(c.a(com.dk.bleNfc.c.a_2.a(""))).toUpperCase();
            Log.e(TAG, "readWriteCardDemo:0015file "+s1);

            // 21-40
            info.cardNo =s1.substring(21,40);
            // Card number is hex chars 21–39 (19 chars) and sub type chars 56–59 of the uppercased
            // response; a shorter response throws and returns false.
            info.cardSubType = s1.substring(56,60);
            Log.e(TAG, "readWriteCardDemo: 卡号是"+info.cardNo );
            Log.e(TAG, "" + info.cardSubType);


            s1 = ByteUtils.bytesToHex(c.a(com.dk.bleNfc.c.a_2.a(""))).toUpperCase();
            Log.e(TAG, "readWriteCardDemo:0018file "+s1);

            //获取卡数据;
            info.lastTransTerminalNo =s1.substring(20,32);
            // Terminal number is 12 hex chars (20–31) and time 14 chars (32–45) of this response.
            info.lastTransTime=s1.substring(32,46);

            Log.e(TAG, "readWriteCardDemo: 上次终端编号"+info.lastTransTerminalNo );
            Log.e(TAG, "readWriteCardDemo: 上次终端交易时间"+info.lastTransTime );



            //获取透支金额
            s1 = ByteUtils.bytesToHex(c.a(com.dk.bleNfc.c.a_2.a("")));

            Log.e(TAG, ""+s1);

            int endlength = s1.length();
            // Overdraft keeps hex chars 16–23 as text, with no numeric conversion.
            info.overdraft = s1.substring(16,24);
            Log.e(TAG, "readWriteCardDemo:透支金额 "+info.overdraft );


            // The last 4 hex chars are the final two bytes; only "9000" posts coded event 11, yet
            // the method returns true either way.
            String endinglength = s1.substring(endlength-4,endlength);
            Log.e(TAG, "readWriteCardDemo: "+endinglength );
            if (endinglength.equals("9000")) {
                EventBusUtil.postCodedMessageEvent(11,"");
            }

            // Kept for initCard, prepareWrite and refreshBalance; while it is null their calls
            // throw and end in their catch blocks.
            card = c;

        } catch (com.dk.bleNfc.b.a_2 e) {
            e.printStackTrace();
            result = false;
            return result;
        }catch (Exception e){
            return false;
        }

        return result;
    }

    //读卡成功后保存的卡片
    com.dk.bleNfc.d.b_2 card = null;

    //充值
    public void initCard(){
        //只能先寻卡  才能充值
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Needs card from a successful readWriteCard; if it is null the
                    // NullPointerException reaches the last catch, which posts a message event.
                    String atr =  ByteUtils.bytesToHex(card.a(com.dk.bleNfc.c.a_2.a("")));
                    atr = atr.toUpperCase();
                    // Offline count is hex chars 8–11 of this uppercased response.
                    info.offlineTransCount = atr.substring(8,12);
                    Log.e(TAG, "" + info.offlineTransCount);

                    // Only the last 12 chars of info.cardSerial are used; a serial shorter than 12
                    // throws and is handled by the last catch.
                    String cardserial = info.cardSerial.substring(info.cardSerial.length()-12,info.cardSerial.length());
                    Log.e(TAG, ""+com.dk.bleNfc.c.a_2.a(""+info.cardHeader+cardserial));
                    atr =  ByteUtils.bytesToHex(card.a(com.dk.bleNfc.c.a_2.a(""+info.cardHeader+cardserial)));
                    Log.e(TAG, ""+atr);
                    atr= atr.toUpperCase();
                    // From this response, chars 8–11 give the online count, 16–23 the recharge
                    // random number and 24–31 mac1. All are set before prepareWrite, which the
                    // caller supplies with rechargeTime and mac2.
                    info.mac1=atr.substring(24,32);
                    //获取联机交易序号
                    info.onlineTransCount =atr.substring(8,12);
                    //获取充值随机数
                    info.rechargeRandomNo = atr.substring(16,24);

                    Log.e(TAG, ""+info.mac1);
                    Log.e(TAG, ""+info.onlineTransCount);
                    Log.e(TAG, ""+info.rechargeRandomNo);


                    // Coded event 12 is the only success signal; failures post a plain message
                    // event.
                    EventBusUtil.postCodedMessageEvent(12,"写卡初始化完成");
                    return;

                } catch (com.dk.bleNfc.b.a_2 e) {
                    e.printStackTrace();
                    LogUtil.logInfo("");
                    EventBusUtil.postMessageEvent("");
                } catch (Exception e){
                    EventBusUtil.postMessageEvent("");
                }
            }
        }).start();
    }

    //初始化之后 准备写出卡
    public void prepareWrite(){
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    //写日期+mac2
                    String s1 =""+info.rechargeTime+info.mac2+"04";
                    // Command text is rechargeTime, then mac2, then "04"; the caller must fill
                    // both fields before this runs.
                    Log.e(TAG, "run: mac2   "+s1);

                    String atr =  ByteUtils.bytesToHex(card.a(com.dk.bleNfc.c.a_2.a(s1)));
                    Log.e(TAG, "充值后返回的结果是   "+atr);
                    atr= atr.toUpperCase();

                    // Success needs the response to end in "9000"; containing it elsewhere only
                    // sets mac3 from the first 8 hex chars and then falls through to code 2.
                    if (atr.contains("9000")) {
                        info.mac3 = atr.substring(0,8);
                        String endinglength = atr.substring(atr.length()-4,atr.length());
                        Log.e(TAG, "run: "+endinglength );
                        if (endinglength.equals("9000")) {
                            Log.e(TAG, "run: "+endinglength );
                            // cardBalance is the decimal string from readWriteCard; adding the
                            // long rechargeAmount gives, e.g., "1000" and "500" → "1500".
                            // Non-numeric text throws and posts code 2.
                            int currentBalance =  Integer.parseInt(info.cardBalance);
                            info.newBalance = currentBalance+Long.parseLong(info.rechargeAmount)+"";
                            //充值成功 充值完成后要更新余额
                            refreshBalance();
                            // refreshBalance starts its own thread and this one returns without
                            // posting, so event 13 or 2 from there reports the outcome.
                            return;
                        }
                    }

                    EventBusUtil.postCodedMessageEvent(2,"");

                    LogUtil.logError(TAG, "要写写卡确认  失败");
                } catch (com.dk.bleNfc.b.a_2 e) {
                    e.printStackTrace();
                    EventBusUtil.postCodedMessageEvent(2,"");
                } catch (Exception e){
                    EventBusUtil.postCodedMessageEvent(2,"");
                }
            }
        }).start();

    }




   // 寻IC
    private boolean detectCard() throws com.dk.bleNfc.b.b_2 {
        boolean isOK = false;


        // Calls cardDevice.a(0x14, 0x02) until it returns true or count reaches 10 before
        // incrementing, so at most 11 attempts, with no delay between them.
        int count = 0;
        while (true) {
            isOK = cardDevice.a((byte) 0x14, (byte) 0x02);
            if (isOK)
                break;
            if (count++ >= 10)
                break;
        }

        if (!isOK) {

            // On failure an empty message with what 0 is sent to handler.
            handler.sendEmptyMessage(0);
        }
        return isOK;
    }

    /**
     * Re-reads counters and balance after a recharge; cardDevice.b() runs first, and
     * cardDevice.c() runs only after all three reads parse.
     */
    public  void refreshBalance(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //更新后的offlineTransCountAfter
                    cardDevice.b();
                    String atr =  ByteUtils.bytesToHex(card.a(com.dk.bleNfc.c.a_2.a("")));
                    atr = atr.toUpperCase();
                    // Both counters are hex chars 8–11 of their responses, as in initCard.
                    info.offlineTransCountAfter = atr.substring(8,12);
                    Log.e(TAG, "" + info.offlineTransCountAfter);


                    //更新后的联机交易证码
                    atr =  ByteUtils.bytesToHex(card.a(com.dk.bleNfc.c.a_2.a("")));
                    atr = atr.toUpperCase();
                    info.onlineTransCountAfter = atr.substring(8,12);
                    Log.e(TAG, ""+info.onlineTransCountAfter);

                    //更新后读取卡内余额
                    String s1 =  ByteUtils.bytesToHex(card.a(com.dk.bleNfc.c.a_2.a("")));

                    // Parsed as in readWriteCard: first 8 hex chars in base 16, stored as a
                    // decimal string.
                    int balance = Integer.parseInt(s1.substring(0,8),16);
                    info.cardBalanceAfter = balance+"";
                    Log.e(TAG, "重新获取的余额是  "+info.cardBalanceAfter);

                    cardDevice.c();
                    // Code 13 marks success; every catch below posts code 2 instead.
                    EventBusUtil.postCodedMessageEvent(13,"");
                    return;
                } catch (com.dk.bleNfc.b.a_2 e) {
                    e.printStackTrace();

                    //充值成功 更新卡内余额失败
                    EventBusUtil.postCodedMessageEvent(2,"");
                } catch (com.dk.bleNfc.b.b_2 e) {
                    e.printStackTrace();
                    //充值成功 更新卡内余额失败
                    EventBusUtil.postCodedMessageEvent(2,"");
                } catch (Exception e){
                    //充值成功 更新卡内余额失败
                    EventBusUtil.postCodedMessageEvent(2,"");
                }

            }
        }).start();

    }


}
