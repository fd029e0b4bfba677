/*
 * Wraps a single DiverlicenseocrResult in a public mutable field set by the constructor.
 */
package com.prisavo.prisavo.model;

import com.prisavo.prisavo.youtu.sign.DiverlicenseocrResult;

/**
 * ocr结果专用类
 */
public class OcrResultHolder {
    public DiverlicenseocrResult result;

    public OcrResultHolder(DiverlicenseocrResult result) {
        this.result = result;
    }
}
