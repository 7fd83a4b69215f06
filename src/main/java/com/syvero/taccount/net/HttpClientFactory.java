/*
 * Maps a client name to a NetworkClient. NAME_DEFAULT gives the LocalNetworkClientImpl singleton,
 * and any other name, including null, gives null.
 */
package com.syvero.taccount.net;

public class HttpClientFactory {
    public static final String NAME_DEFAULT = "DEFAULT";
    private HttpClientFactory() {

    }

    public static NetworkClient get(String name) {
        NetworkClient networkClient = null;
        if (NAME_DEFAULT.equals(name)) {
            networkClient = LocalNetworkClientImpl.getInstance();
        }
        return networkClient;
    }
}
