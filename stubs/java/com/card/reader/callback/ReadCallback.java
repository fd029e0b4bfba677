// Stand-in for the second NFC card-reader SDK's ReadCallback: the result of one card read.
package com.card.reader.callback;

public interface ReadCallback<T> {
    void onSuccess(T result);

    /** 1 = the card was lost, 2 = not a readable transit card. */
    void onFailure(int code);
}
