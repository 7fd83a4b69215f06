/*
 * Stand-in for the customer-service chat SDK (com.moor.imkf), which no registry here serves:
 * the callback of IMChatManager.init.
 */
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();

    void onInitFailed();
}
