package com.prisavo.prisavo.youtu.sign;

/**
 * The OCR service's recognitions, named by their path under the service's base URL
 * (see TecentHttpUtil).
 */
public class Constant {

    /** Identity card: reads name, sex, nation, birth, address and number. */
    public static final String Idcardocr = "idcardocr";

    /** Driving and vehicle licences: reads the fields as items. */
    public static final String Driverlicenseocr = "driverlicenseocr";
}
