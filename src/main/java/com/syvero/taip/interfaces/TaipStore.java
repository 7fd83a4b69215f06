/*
 * Stores one private and one public key string, each with has, get, put and delete operations.
 */
package com.syvero.taip.interfaces;

public interface TaipStore {
    boolean hasPrivateKey();

    String getPrivateKey();

    boolean putPrivateKey(String privateKey);

    void deletePrivateKey();

    boolean hasPublickKey();

    String getPublickKey();

    boolean putPublickKey(String publicKey);

    void deletePublickKey();
}
