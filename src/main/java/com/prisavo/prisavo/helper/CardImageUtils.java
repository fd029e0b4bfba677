package com.prisavo.prisavo.helper;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CardListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Transit cards as the account's card lists (BaseApplication getCardList, getCachedCardList) know
 * them: the picture of a card's product type (CardListData cardtype: 记名卡, 不记名卡, 学生卡,
 * 手机虚拟卡; a card not in the lists shows the anonymous card) and its balance after a read.
 */
public class CardImageUtils {

    public static int getCardImage(String cardNo) {
        List<CardListData> cards = cards(cardNo);
        String type = cards.isEmpty() || cards.get(0).getCardtype() == null ? "" : cards.get(0).getCardtype();
        if (type.contains("学生")) {
            return R.mipmap.test_xueshengka;
        }
        if (type.contains("虚拟")) {
            return R.mipmap.test_shoujixunika;
        }
        if (type.contains("记名") && !type.contains("不记名")) {
            return R.mipmap.test_jimingka;
        }
        return R.mipmap.test_bujimingka;
    }

    /** Sets the balance (yuan) that a card read showed on the card's entries in both lists. */
    public static void updateCharge(String cardNo, double charge) {
        for (CardListData card : cards(cardNo)) {
            card.setCharge(charge);
        }
    }

    private static List<CardListData> cards(String cardNo) {
        List<CardListData> found = new ArrayList<>();
        BaseApplication app = BaseApplication.getInstance();
        if (app == null || cardNo == null) {
            return found;
        }
        List<CardListData> all = new ArrayList<>(app.getCardList());
        all.addAll(app.getCachedCardList());
        for (CardListData card : all) {
            if (cardNo.equals(card.getCard_no())) {
                found.add(card);
            }
        }
        return found;
    }
}
