/*
 * A serializable type with no fields or methods.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ContactHeadBean implements Serializable {
}
