/*
 * Clears cached state by destroying the VersionDBMgr singleton and returning true.
 */
package com.syvero.tcreader.provider;

import com.syvero.tcardlibrary.model.VersionDBMgr;

public class TCReaderConfigUnregister {

    public boolean clearCache( ) {
        VersionDBMgr.getInstance().destroy();
        return true;
    }
}
