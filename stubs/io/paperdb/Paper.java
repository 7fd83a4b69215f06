/*
 * Stand-in for Paper (io.paperdb:paperdb), the key-value object store; not served by Maven here.
 * Only the members the app calls. Objects are kept as Java-serialized files under the app's
 * files dir (Paper itself uses Kryo).
 */
package io.paperdb;

import android.content.Context;

public class Paper {

    static final String DEFAULT_DB_NAME = "io.paperdb";
    static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Book book() {
        return new Book(DEFAULT_DB_NAME);
    }
}
