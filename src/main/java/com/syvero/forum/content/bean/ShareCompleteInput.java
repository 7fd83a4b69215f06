/*
 * Serializable request type that declares no fields and carries no data of its own.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class ShareCompleteInput implements Serializable {
}
