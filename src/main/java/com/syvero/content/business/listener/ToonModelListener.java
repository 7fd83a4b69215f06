/*
 * Same shape as TNPCallback: success brings a PhenixMeta plus the result, and failure brings only
 * an integer code.
 */
package com.syvero.content.business.listener;

import com.syvero.content.business.network.PhenixMeta;

public interface ToonModelListener<T> {

    void onSuccess(PhenixMeta meta, T var);

    void onFail(int code);
}
