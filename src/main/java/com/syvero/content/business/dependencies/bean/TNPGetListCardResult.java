/*
 * An empty Serializable type that carries no data.
 */
package com.syvero.content.business.dependencies.bean;

import java.io.Serializable;

public class TNPGetListCardResult implements Serializable {
}
