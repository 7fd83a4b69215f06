/*
 * Local-only binder interface for the step counter. Stub attaches itself under DESCRIPTOR, so a
 * client in the same process gets the service object back from asInterface. There is no
 * transaction code, so a binder from another process yields null instead of a proxy.
 */
package com.syvero.customhomepage.commonlib.stepcounter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The step counter service's interface (AIDL shape). The service runs in the app's own process,
 * so asInterface hands back the service's local binder.
 */
public interface ISportStepInterface extends IInterface {

    /** Steps counted today so far. */
    int getCurrentTimeSportStep() throws RemoteException;

    /** JSON array of the days from startDate ("yyyy-MM-dd") on, days long: [{"today":..,"step":..}]. */
    String getTodaySportStepArrayByStartDateAndDays(String startDate, int days) throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {

        private static final String DESCRIPTOR = "com.syvero.customhomepage.commonlib.stepcounter.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportStepInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A null binder, or one registered under another descriptor, also gives null, so
            // callers must check the result before calling it.
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
