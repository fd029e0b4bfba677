/*
 * Callback that takes a result code and the bytes that came with it.
 */
package com.b.a.a.listener;

/**
 * 读取结果监听
 */
public interface ResultCallback {
    public void onResult(int resultCode, byte[] mData);
}
