/*
 * Builds a TCardLibraryProvider and has it initialize the card database, returning true once that
 * call returns.
 */
package com.syvero.tcreader.provider;

import android.content.Context;

import com.syvero.tcardlibrary.provider.TCardLibraryProvider;

public class TCReaderConfigInit {

    public boolean initTCReaderDB(final Context context, final String circleId) {
        TCardLibraryProvider tCardLibraryProvider = new TCardLibraryProvider();
        tCardLibraryProvider.initTCardDB();
        return true;
    }
}
