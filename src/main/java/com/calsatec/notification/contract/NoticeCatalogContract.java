package com.calsatec.notification.contract;

/**
 * Declares only an empty Model interface with no methods.
 */
public interface NoticeCatalogContract {

    interface Model {}
}
