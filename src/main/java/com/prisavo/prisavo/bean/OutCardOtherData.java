/*
 * Declares no fields, so a serialized instance carries only its class type.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class OutCardOtherData implements Serializable {
}
