/*
 * Lists eight compatibility targets as plain constants with no fields or behavior.
 */
package com.syvero.tcardlibrary.utils;

public enum VcardCompatibilityMode{
	RFC2426,

	MS_OUTLOOK,

	I_PHONE,

	MAC_ADDRESS_BOOK,

	KDE_ADDRESS_BOOK,

	IOS_EXPORTER,

	EVOLUTION,

	GMAIL
}
