/*
 * Reads an ISO-DEP card into a shared RechargeData object and runs the load steps through one
 * static channel. readCard must come first: it takes the physical number from the historical
 * bytes, connects, selects the applet and the file, then calls readBasicInfo, and leaves the
 * channel open on success. Each check method then sets input fields on card, calls one read method
 * that sends hex commands through transceiveHex, and copies the sliced reply fields into other
 * card fields.
 */
package com.prisavo.prisavo.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.prisavo.prisavo.card.RechargeData;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.nfc.apdu.ApduData.ApduResponse;
import com.prisavo.prisavo.nfc.apdu.ApduData.IsoDepChannel;

public final class NfcCardReader {

    private static String logTag = "";
    protected static final byte[] initData = {};
    protected static final byte[] readData = {};
    private String cardNumber = "";
    private String issuerCode = "";
    private String validDate = "";
    private String holderName = "";
    private String branchCode = "";
    private String cardSeq = "";
    private String balanceHex = "";
    private String balanceValue = "";
    private String pinHex = "";
    private String serialHex = "";
    private String sessionKey = "";
    private int sequenceA = 0;
    private int sequenceB = 0;
    private String lastResponse = "";
    private String counterValue = "";
    private int statusCode = 0;


    private String versionHex = "";
    private String extraHex = "";
    private String extraValue = "";
    private String serialData = "";
    private String hashHex = "";
    private String macHex = "";
    private String ivHex = "";

    private String tagId = "";

    /**
     * Carries both the inputs the check methods read (rechargeAmount, cardSerial, rechargeTime,
     * mac2) and the values sliced from card replies.
     */
    public RechargeData card;

    public NfcCardReader(RechargeData rechargedata) {
        this.card = rechargedata;
    }

    /**
     * Static, so all readers share it. readCard replaces it, and transceiveHex and isChannelClosed
     * use whichever channel was set last. Before any readCard it is null, and transceiveHex then
     * throws.
     */
    private static IsoDepChannel channel;

    /**
     * Returns 0 when the card is read, 1 when the file selection ends with a warning status, and 2
     * for any other failure. Each failure before readBasicInfo clears lastResponse. Failed selects
     * close the channel, but it stays open after readBasicInfo.
     */
    public int readCard(Tag nfcTag) {
        String nfcTagId = HexUtils.toHexString(nfcTag.getId());
        Log.e("aaaa",""+nfcTagId);
        IsoDep isoDep = IsoDep.get(nfcTag);
        String historicalhex = HexUtils.toHexString(isoDep.getHistoricalBytes());
        Log.e(logTag, "" + historicalhex);
        // Without historical bytes the tag is rejected before any connection is made.
        if (historicalhex == null) {
            lastResponse = "";
            return 2;
        } else {
            historicalhex = historicalhex.toUpperCase();
            LogUtil.logError("", historicalhex);
            // The physical number is taken from fixed parts of the historical bytes, which must
            // be 12 bytes, or at least 14 for the longer layout
            if (historicalhex.length() == 24 || historicalhex.length() >= 28) {

                String physicsno;
                // Both layouts give 16 hex digits: 4 + 12 for a 24-digit string, and 4 + 4 + 8 for
                // the longer one. Other lengths keep the previous physicalNo and still go on to
                // connect.
                if (historicalhex.length() == 24) {
                    physicsno = historicalhex.substring(4, 8)
                            + historicalhex.substring(12, 24);
                } else {
                    physicsno = historicalhex.substring(4, 8)
                            + historicalhex.substring(12, 16)
                            + historicalhex.substring(20, 28);
                }
                Log.e(logTag, "" + physicsno);
                card.physicalNo = physicsno;
            }
        }
        tagId = nfcTagId;
        IsoDep nfcTech = IsoDep.get(nfcTag);
        channel = new IsoDepChannel(nfcTech);

        boolean connectSuccess = channel.connect();
        if (!connectSuccess) {
            lastResponse = "";
            return 2;
        }

        String initHextString = HexUtils.toHexString(initData);


        Log.e(logTag, "" + initHextString);
        ApduResponse initResponse = channel.selectApplet(initData);
        if (!initResponse.isSuccess()) {
            lastResponse = "";
            isChannelClosed();
            return 2;
        }

        String readHex = HexUtils.toHexString(readData);
        Log.e(logTag, "" + readHex);
        ApduResponse readResponse = channel.selectFile(readData);
        if (readResponse == null) {
            lastResponse = "";
            isChannelClosed();
            return 2;
        }
        Log.e(logTag, "" + HexUtils.toHexString(readResponse.getData()));
        // A failing status closes the channel first, and only a warning status maps to 1.
        if (!readResponse.isSuccess()) {
            isChannelClosed();
            if (readResponse.isWarning()) {
                lastResponse = "";
                return 1;
            } else {
                lastResponse = "";
                return 2;
            }
        }
        return readBasicInfo() ? 0 : 2;
    }

    /**
     * Returns true when there is no channel or when disconnect succeeds. Disconnect also reports
     * true for a tag that was already disconnected.
     */
    public boolean isChannelClosed() {
        if (channel == null)
            return true;
        return channel.disconnect();
    }

    /**
     * Sends five commands in order and slices fixed hex offsets from each reply, whose last four
     * digits are the status word. Any exception, such as a reply too short for its substring,
     * returns false and leaves the fields set by earlier commands in place.
     */
    public boolean readBasicInfo() {

        try {

            String aa = transceiveHex("");
            card.cardNo = aa.substring(21, 40);
            card.cardVersion = aa.substring(56, 60);
            Log.e(logTag, "" + card.cardNo);
            Log.e(logTag, "" + card.cardVersion);
            String cc = transceiveHex("");
            card.issuerNo = cc.substring(20, 32);
            card.hostNo = cc.substring(32, 46);
            Log.e(logTag, "" + card.issuerNo);
            Log.e(logTag, "" + card.hostNo);
            String ee;
            ee = transceiveHex("");
            card.holderInfo = ee.substring(16,24);

            Log.e(logTag, ""+card.holderInfo);

            String ff = transceiveHex("");
            // The first eight digits are read as a base-16 int, so "000003E8" gives 1000. Values
            // above 7FFFFFFF overflow int and throw NumberFormatException, which makes the read
            // fail.
            int ss = Integer.parseInt(ff.substring(0,8),16);
            Log.e(logTag, ""+ss);
            card.basicCount = ss+"";
            Log.e(logTag, ""+card.basicCount);
            String gg = transceiveHex("");
            card.paramCode = gg.substring(8,12);
            Log.e(logTag, ""+card.paramCode);




            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Sends one command built from amount, as hex ("100" becomes "64"), and the last 12 characters
     * of terminalNo, then slices three fields from the reply. A non-decimal amount or a terminalNo
     * shorter than 12 characters ends in the catch and returns false.
     */
    public boolean readCardDetails() {
        try {
            String keyhex = Long.toHexString(Long.parseLong(card.amount));
            int m = 8 - keyhex.length();
            for (int i = 0; i < m; i++) {
                keyhex += "";
            }
            String shaNunber = card.terminalNo.substring(card.terminalNo.length()-12, card.terminalNo.length());
            String yy = transceiveHex("" + keyhex + shaNunber);

            card.loadRandom = yy.substring(24, 32);
            card.loadSerial = yy.substring(8, 12);
            card.loadMac = yy.substring(16, 24);
            Log.e(logTag, ""+card.loadRandom);
            Log.e(logTag, ""+card.loadSerial);
            Log.e(logTag, ""+card.loadMac);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * commandHead and commandBody must be set before the call. An empty reply returns false, and
     * so does a reply shorter than 8 digits through the catch; otherwise commandResult gets the
     * first 8 hex digits.
     */
    public boolean readExtraInfo() {
        try{
            String cmd = ""+card.commandHead+card.commandBody+"";
            Log.e("",""+cmd);
            String PIN = transceiveHex(cmd);
            if(PIN.equals("")){
                return false;
            }
            Log.e(logTag, ""+PIN);
            card.commandResult = PIN.substring(0, 8);
            Log.e(logTag, ""+card.commandResult);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Sends three commands: the first two replies give 4-digit codes from digits 8 to 12, and the
     * third gives a count parsed like basicCount. Any failure returns false and keeps the fields
     * set earlier.
     */
    public boolean readCardMeta() {
        try{
            String nn = transceiveHex("");

            Log.e(logTag, ""+nn);
            nn = nn.toUpperCase();
            card.metaCode = nn.substring(8,12);
            Log.e(logTag, ""+card.metaCode);

            String mm = transceiveHex("").toUpperCase();
            card.serialCode = mm.substring(8,12);
            Log.e(logTag, ""+card.serialCode);

            String hh = transceiveHex("");
            int lll = Integer.parseInt(hh.substring(0,8),16);
            card.metaCount = lll+"";
            Log.e(logTag, ""+card.metaCount);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /** Starts the load of rechargeAmount at the terminal in cardSerial; fills the fields cardJson sends. */
    public boolean checkCardNo() {
        copyBasicInfo();
        // readCardDetails reads amount and terminalNo, so both are set before it runs.
        card.amount = card.rechargeAmount;
        card.terminalNo = card.cardSerial;
        if (!readCardDetails()) {
            return false;
        }
        card.onlineTransCount = card.loadSerial;
        card.rechargeRandomNo = card.loadMac;
        card.mac1 = card.loadRandom;
        return true;
    }

    /** Credits the started load with the server's time and MAC2; mac3 gets the card's answer. */
    public boolean checkWriteResult() {
        // These two fields are the only input readExtraInfo uses to build its command.
        card.commandHead = card.rechargeTime;
        card.commandBody = card.mac2;
        if (!readExtraInfo()) {
            return false;
        }
        card.mac3 = card.commandResult;
        return true;
    }

    /** Reads the counters and balance as they are now, for rechargeJson. */
    public boolean checkCardStatus() {
        if (!readCardMeta()) {
            return false;
        }
        // These copies are made only after all three reads succeed.
        card.offlineTransCountAfter = card.metaCode;
        card.onlineTransCountAfter = card.serialCode;
        card.cardBalanceAfter = card.metaCount;
        return true;
    }

    /** Reads the card's number, balance and last transaction again. */
    public boolean checkCardBalance() {
        // On failure the mirrored fields keep their earlier values, though the raw fields may be
        // partly updated.
        if (!readBasicInfo()) {
            return false;
        }
        copyBasicInfo();
        return true;
    }

    /**
     * Copies the raw fields set by readCard and readBasicInfo into the fields the check methods
     * expose, for example basicCount into cardBalance. It sends nothing to the card.
     */
    private void copyBasicInfo() {
        card.cardPhysicsNo = card.physicalNo;
        card.cardSubType = card.cardVersion;
        card.lastTransTerminalNo = card.issuerNo;
        card.lastTransTime = card.hostNo;
        card.overdraft = card.holderInfo;
        card.cardBalance = card.basicCount;
        card.offlineTransCount = card.paramCode;
    }

    /**
     * Encodes hexdata with hexToBytes, sends it over the static channel, and returns the reply as
     * upper-case hex with data and status word together, or an empty string.
     */
    protected static String transceiveHex(String hexdata) {

        Log.e(logTag, ""+hexdata);
        byte[] responseApdu = channel.transmit(HexUtils.hexToBytes(hexdata))
                .getData();
        Log.e(logTag, ""+ HexUtils.toHexString(responseApdu));
        String responseData = HexUtils.toHexString(responseApdu).toUpperCase();
        if (responseData.length() >= 4) {
            // The last four hex digits are the two status-word bytes at the end of the reply.
            String code = responseData.substring(responseData.length() - 4,
                    responseData.length());
            if (!code.equals("")) {
                Log.e("",""+responseData);
                return "";
            }
            return responseData;
        } else {
            return "";
        }
    }

}
