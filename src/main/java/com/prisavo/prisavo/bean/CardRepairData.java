/*
 * Serializable holder pairing an order number with two nested records, Post and Return, each a
 * flat set of string fields behind plain getters and setters. The outer object only keeps
 * references to one Post and one Return and never creates them, so both stay null until set, and
 * nothing copies values between them. Post and Return are inner, non-static classes, so every
 * instance is bound to an enclosing CardRepairData and must be made through one, for example
 * outer.new Post(). All values, including amounts, balances, counts and times, are held as text
 * without parsing or checks.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * Serializing this object also writes the Post and Return it references, since both types
 * implement Serializable; with no serialVersionUID declared, changing the fields of any of the
 * three classes breaks reading of earlier serialized copies.
 */
public class CardRepairData implements Serializable {

    /**
     * order_no is stored on its own and is not compared with the card numbers held in Post or
     * Return.
     */
    private String order_no;
    /**
     * Null until setRe_turn is called; getRe_turn then hands back the same object, so changes made
     * through it show in this holder.
     */
    private Return re_turn;
    /**
     * Held by reference like re_turn: what getPost returns is the stored object, not a copy.
     */
    private Post post;



    /**
     * No check is made that the Post was created from this CardRepairData; a Post made through
     * another outer instance keeps its hidden link to that other one.
     */
    public void setPost(Post post) {
        this.post = post;
    }
    public Post getPost() {
        return post;
    }


    public Return getRe_turn() {
        return re_turn;
    }

    public void setRe_turn(Return re_turn) {
        this.re_turn = re_turn;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
    public String getOrder_no() {
        return order_no;
    }

    /**
     * As an inner class, each Return holds a hidden reference to the CardRepairData it was created
     * from, so serializing a Return on its own also writes that outer object and everything it
     * references.
     */
    public  class Return implements Serializable{

        /**
         * messageType here is separate from Post.messageType; the two are never compared or kept
         * in step.
         */
        private String messageType;
        /**
         * responseCode and errorDescription are plain text; nothing in this class reads the code
         * to decide success or failure.
         */
        private String responseCode;
        private String errorDescription;
        private String logIndexId;
        private String referenceNo;
        private String terminalNo;
        private String terminalTransNo;
        /**
         * cardNo, terminalNo and terminalTransNo share their names with fields in Post but hold
         * separate values that must be set on each object.
         */
        private String cardNo;
        /**
         * mac2 is stored and returned as given; no value is computed or verified here.
         */
        private String mac2;
        private String rechargeTime;
        private String specialInfo;
        /**
         * minRecharge and maxBalance are text, so no numeric bound is enforced; a caller comparing
         * amounts against them must parse them first.
         */
        private String minRecharge;
        private String maxBalance;
        private String printingNo;

        /**
         * Every setter in Return accepts null or empty text and overwrites the previous value.
         */
        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }
        public String getMessageType() {
            return messageType;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }
        public String getResponseCode() {
            return responseCode;
        }

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }
        public String getErrorDescription() {
            return errorDescription;
        }

        public void setLogIndexId(String logIndexId) {
            this.logIndexId = logIndexId;
        }
        public String getLogIndexId() {
            return logIndexId;
        }

        public void setReferenceNo(String referenceNo) {
            this.referenceNo = referenceNo;
        }
        public String getReferenceNo() {
            return referenceNo;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }
        public String getTerminalNo() {
            return terminalNo;
        }

        public void setTerminalTransNo(String terminalTransNo) {
            this.terminalTransNo = terminalTransNo;
        }
        public String getTerminalTransNo() {
            return terminalTransNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
        public String getCardNo() {
            return cardNo;
        }

        public void setMac2(String mac2) {
            this.mac2 = mac2;
        }
        public String getMac2() {
            return mac2;
        }

        public void setRechargeTime(String rechargeTime) {
            this.rechargeTime = rechargeTime;
        }
        public String getRechargeTime() {
            return rechargeTime;
        }

        public void setSpecialInfo(String specialInfo) {
            this.specialInfo = specialInfo;
        }
        public String getSpecialInfo() {
            return specialInfo;
        }

        public void setMinRecharge(String minRecharge) {
            this.minRecharge = minRecharge;
        }
        public String getMinRecharge() {
            return minRecharge;
        }

        public void setMaxBalance(String maxBalance) {
            this.maxBalance = maxBalance;
        }
        public String getMaxBalance() {
            return maxBalance;
        }

        public void setPrintingNo(String printingNo) {
            this.printingNo = printingNo;
        }
        public String getPrintingNo() {
            return printingNo;
        }
    }

    /**
     * Post is also an inner class with twenty-five string fields; like Return, it carries a hidden
     * link to its creating CardRepairData, which is written along with it when it is serialized.
     */
    public class Post implements Serializable{

        /**
         * Both transaction counts are text, so incrementing or comparing them needs parsing; as
         * strings, "10" sorts before "9".
         */
        private String cardOnlineTransCount;
        /**
         * cardBalance, rechargeAmount and overdraft are independent strings; no arithmetic links
         * them, so setting an amount never changes the balance.
         */
        private String cardBalance;
        private String lastTransTerminalNo;
        private String cardOfflineTransCount;
        /**
         * mac1 has no tie to Return.mac2; each is set and read on its own object.
         */
        private String mac1;
        private String lastTransTime;
        private String rechargeRandomNo;
        private String rechargeAmount;
        /**
         * cardPhysicsNo and cardNo are kept side by side with no check that they belong to the
         * same card.
         */
        private String cardPhysicsNo;
        /**
         * cardSubType and cardMasterType are separate strings; nothing here validates one against
         * the other.
         */
        private String cardSubType;
        private String terminalTransNo;
        private String cardNo;
        private String overdraft;
        private String accessUser;
        private String terminalNo;
        private String payManner;
        private String outletCode;
        private String terminalDeviceId;
        private String operatorId;
        private String cityCode;
        private String rechargeManner;
        private String cardMasterType;
        private String businessType;
        private String messageType;
        /**
         * proxyFlag is a String, not a boolean, so any text is accepted and returned unchanged.
         */
        private String proxyFlag;

        public void setCardOnlineTransCount(String cardOnlineTransCount) {
            this.cardOnlineTransCount = cardOnlineTransCount;
        }
        public String getCardOnlineTransCount() {
            return cardOnlineTransCount;
        }

        public void setCardBalance(String cardBalance) {
            this.cardBalance = cardBalance;
        }
        public String getCardBalance() {
            return cardBalance;
        }

        public void setLastTransTerminalNo(String lastTransTerminalNo) {
            this.lastTransTerminalNo = lastTransTerminalNo;
        }
        public String getLastTransTerminalNo() {
            return lastTransTerminalNo;
        }

        public void setCardOfflineTransCount(String cardOfflineTransCount) {
            this.cardOfflineTransCount = cardOfflineTransCount;
        }
        public String getCardOfflineTransCount() {
            return cardOfflineTransCount;
        }

        public void setMac1(String mac1) {
            this.mac1 = mac1;
        }
        public String getMac1() {
            return mac1;
        }

        public void setLastTransTime(String lastTransTime) {
            this.lastTransTime = lastTransTime;
        }
        public String getLastTransTime() {
            return lastTransTime;
        }

        public void setRechargeRandomNo(String rechargeRandomNo) {
            this.rechargeRandomNo = rechargeRandomNo;
        }
        public String getRechargeRandomNo() {
            return rechargeRandomNo;
        }

        public void setRechargeAmount(String rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }
        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public void setCardPhysicsNo(String cardPhysicsNo) {
            this.cardPhysicsNo = cardPhysicsNo;
        }
        public String getCardPhysicsNo() {
            return cardPhysicsNo;
        }

        public void setCardSubType(String cardSubType) {
            this.cardSubType = cardSubType;
        }
        public String getCardSubType() {
            return cardSubType;
        }

        public void setTerminalTransNo(String terminalTransNo) {
            this.terminalTransNo = terminalTransNo;
        }
        public String getTerminalTransNo() {
            return terminalTransNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
        public String getCardNo() {
            return cardNo;
        }

        public void setOverdraft(String overdraft) {
            this.overdraft = overdraft;
        }
        public String getOverdraft() {
            return overdraft;
        }

        public void setAccessUser(String accessUser) {
            this.accessUser = accessUser;
        }
        public String getAccessUser() {
            return accessUser;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }
        public String getTerminalNo() {
            return terminalNo;
        }

        public void setPayManner(String payManner) {
            this.payManner = payManner;
        }
        public String getPayManner() {
            return payManner;
        }

        public void setOutletCode(String outletCode) {
            this.outletCode = outletCode;
        }
        public String getOutletCode() {
            return outletCode;
        }

        public void setTerminalDeviceId(String terminalDeviceId) {
            this.terminalDeviceId = terminalDeviceId;
        }
        public String getTerminalDeviceId() {
            return terminalDeviceId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }
        public String getOperatorId() {
            return operatorId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
        public String getCityCode() {
            return cityCode;
        }

        public void setRechargeManner(String rechargeManner) {
            this.rechargeManner = rechargeManner;
        }
        public String getRechargeManner() {
            return rechargeManner;
        }

        public void setCardMasterType(String cardMasterType) {
            this.cardMasterType = cardMasterType;
        }
        public String getCardMasterType() {
            return cardMasterType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
        public String getBusinessType() {
            return businessType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }
        public String getMessageType() {
            return messageType;
        }

        public void setProxyFlag(String proxyFlag) {
            this.proxyFlag = proxyFlag;
        }
        public String getProxyFlag() {
            return proxyFlag;
        }
    }
}
