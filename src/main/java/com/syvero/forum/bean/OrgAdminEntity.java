/*
 * Serializable type that declares no fields or methods.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class OrgAdminEntity implements Serializable {
}
