/*
 * A serializable type with no fields or methods.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumContentListOutput implements Serializable {
}
