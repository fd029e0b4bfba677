// Stand-in for the second NFC card-reader SDK's IsoDepReader: reads the card as com.cardreader.nfc.CardReader does.
package com.card.reader;

import android.nfc.tech.IsoDep;

import com.card.reader.callback.ReadCallback;
import com.cardreader.nfc.CardReader;
import com.cardreader.nfc.listener.ReadCardListener;

/**
 * Delegates the read to CardReader and passes its card number, balance and error code unchanged to
 * this SDK's callback.
 */
public class IsoDepReader {
    public void read(IsoDep isoDep, final ReadCallback<CardInfo> callback) {
        new CardReader().read(isoDep, new ReadCardListener<com.cardreader.nfc.CardInfo>() {
            @Override
            public void onSuccess(com.cardreader.nfc.CardInfo info) {
                callback.onSuccess(new CardInfo(info.getCardNo(), info.getBalance()));
            }

            @Override
            public void onError(int code) {
                callback.onFailure(code);
            }
        });
    }
}
