package com.syvero.tcard.db.utils;

import com.syvero.tcreader.utils.TCReaderTools;

/**
 * The card tools the card reader has too: numeric check, keyboard hiding on a touch outside.
 */
public class TCardTools extends TCReaderTools {
}
