/*
 * Declares no fields, getters or setters; instances hold no state.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGroupCardByUserMapOutput implements Serializable {
}
