/*
 * Plugs file logging into Logger by returning a new ToonLogToFile on each local() call.
 */
package com.syvero.tshare.store.logger.log;

import com.syvero.tshare.store.logger.ILogToLocal;
import com.syvero.tshare.store.logger.LogAdapter;

public class ToonLogAdapter extends LogAdapter {

    @Override
    public ILogToLocal local() {
        return new ToonLogToFile();
    }
}
