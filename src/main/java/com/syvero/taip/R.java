package com.syvero.taip;

public final class R {
    public static final class string {
        public static final int no_ic;
        public static final int client_sign_fail;
        public static final int client_decrypt_fail;
        public static final int app_name = 2131689629;

        static {
            client_decrypt_fail = 2131690041;
            client_sign_fail = 2131690042;
            no_ic = 2131691550;
        }
    }
}
