package com.prisavo.prisavo.bean;

/**
 * A transit card found under the user's ID number (firstBinding); AutoBindingCardActivity lists
 * and binds it by its number.
 */
public class CardInfoData {

    private String card_no;

    public String getCard_no() {
        return card_no;
    }
}
