/*
 * Turns the numeric result codes used across the Bluetooth code into Chinese messages for the
 * user. Codes 1 and 0 are plain success and failure, the 1xx codes concern Bluetooth availability
 * and the 2xx codes scanning. The 3xx codes cover connecting and the handshake, and the 4xx codes
 * the command exchange, where FrameSender produces 401 and 402 and BleConnector produces 403.
 */
package com.b.a.a.c;

public class BleErrorMessages {

    /**
     * Only the listed codes map to text; any other code, such as 404, falls through the switch and
     * returns null.
     */
    public static String getErrorMessage(int code) {
        String errorMessage = null;
        switch (code) {
            case 1:
                errorMessage = "成功";
                break;
            case 0:
                errorMessage = "失败";
                break;
            case 100:
                errorMessage = "蓝牙未开启或者不可用";
                break;
            case 101:
                errorMessage = "蓝牙未初始化";
                break;
            case 102:
                errorMessage = "安卓版本过低，不支持蓝牙4.0";
                break;
            case 200:
                errorMessage = "蓝牙搜索器搜索失败";
                break;
            case 201:
                errorMessage = "蓝牙搜素器没有搜索到蓝牙设备";
                break;
            case 300:
                errorMessage = "蓝牙设备不是艾克米设备";
                break;
            case 301:
                errorMessage = "蓝牙连接超时";
                break;
            case 302:
                errorMessage = "搜索蓝牙服务失败";
                break;
            case 303:
                errorMessage = "蓝牙2902选择失败";
                break;
            case 304:
                errorMessage = "握手数据包失败";
                break;
            case 400:
                errorMessage = "BCC校验不通过";
                break;
            case 401:
                errorMessage = "数据处理异常";
                break;
            case 402:
                errorMessage = "数据交互超时";
                break;
            case 403:
                errorMessage = "指令执行完成，但操作失败";
                break;
        }
        return errorMessage;
    }
}
