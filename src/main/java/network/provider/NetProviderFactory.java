/*
 * Holds the process-wide INetProvider. getInstance creates a DefaultNetProvider once under a class
 * lock if none was set.
 */
package network.provider;

import network.provider.impl.DefaultNetProvider;

public class NetProviderFactory {

    private NetProviderFactory() {

    }

    private static INetProvider mInstance;

    /**
     * Passing null makes the next getInstance build a default provider.
     */
    public static void setInstance(INetProvider instance) {
        mInstance = instance;
    }

    public static final INetProvider getInstance() {
        if (mInstance == null) {
            synchronized (NetProviderFactory.class) {
                if (mInstance == null) {
                    mInstance = new DefaultNetProvider();
                }
            }
        }
        return mInstance;
    }
}
