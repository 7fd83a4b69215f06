/*
 * Serializable type that declares no fields or methods.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class StaffCardEntity implements Serializable {
}
