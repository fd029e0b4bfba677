// Stand-in for the second NFC card-reader SDK's CardInfo: the card's number and balance (fen).
package com.card.reader;

public class CardInfo {
    private final String cardNo;
    private final String balance;

    public CardInfo(String cardNo, String balance) {
        this.cardNo = cardNo;
        this.balance = balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBalance() {
        return balance;
    }
}
