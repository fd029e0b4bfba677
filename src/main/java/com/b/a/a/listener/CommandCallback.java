package com.b.a.a.listener;

/**
 * 设备返回信息监听
 * **/
public interface CommandCallback {
    /**
     * 获取到结果信息
     * @param code 结果码
     * @param result 结果数据
     */
    public void onResult(int code, byte[] result);
}
