package com.syvero.tcreader.mwap.appui.bean;

import java.io.Serializable;

/**
 * The card file attached to a friend relation.
 */
public class TCardFile implements Serializable {
}
