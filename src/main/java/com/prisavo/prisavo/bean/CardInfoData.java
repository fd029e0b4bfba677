package com.prisavo.prisavo.bean;

/**
 * A transit card found under the user's ID number (firstBinding); callers only test whether one
 * came back.
 */
public class CardInfoData {
}
