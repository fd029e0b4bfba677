/*
 * Empty Serializable type; with equals not overridden, any two instances differ only by identity.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class OutCardOutData implements Serializable {
}
