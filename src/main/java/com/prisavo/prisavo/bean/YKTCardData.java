package com.prisavo.prisavo.bean;

/**
 * A transit card as the card system knows it (yktCardList): number and balance in yuan, as text.
 */
public class YKTCardData {

    private String cardNo;
    private String cardMoney;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardMoney() {
        return cardMoney;
    }
}
