/*
 * PacketParser's implementation reports code 1 and clears FrameSender.sendListener.
 */
package com.b.a.a.listener;

/**
 * 初始化设备监听
 * **/
public interface SendListener {
    void onInitComplete();
}
