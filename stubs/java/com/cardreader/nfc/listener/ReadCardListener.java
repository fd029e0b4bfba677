// Stand-in for the NFC card-reader SDK's ReadCardListener: the result of one card read.
package com.cardreader.nfc.listener;

public interface ReadCardListener<T> {
    void onSuccess(T result);

    /** 1 = the card was lost, 2 = not a readable transit card. */
    void onError(int code);
}
