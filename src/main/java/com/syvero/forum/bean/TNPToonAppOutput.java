/*
 * Declares no fields or methods, so an instance serializes with no state.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPToonAppOutput implements Serializable {
}
