package com.prisavo.prisavo.bean;

/**
 * The answer to a wallet public-key upload (walletUploadPublicKey); callers read nothing from it.
 */
public class PukeyData {
}
