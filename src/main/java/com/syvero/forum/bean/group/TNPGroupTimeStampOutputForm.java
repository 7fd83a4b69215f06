/*
 * Has no members, so any instance carries no data.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGroupTimeStampOutputForm implements Serializable {
}
