/*
 * Empty serializable type; it carries no values of its own.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGetGroupByUserInput implements Serializable {
}
