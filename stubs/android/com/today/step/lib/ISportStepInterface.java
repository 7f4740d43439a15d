// Stands in for the TodayStepCounter library's AIDL interface (com.today.step.lib). This is a
// small replacement written from the app's calls; the real library isn't served by the registry.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {

    /** Steps counted since the step service started. */
    int getCurrentTimeSportStep() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {

        static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The interface behind a binder from onServiceConnected. TodayStepService runs in the
         * app's process, so that is the service's own binder.
         */
        public static ISportStepInterface asInterface(IBinder b) {
            return b == null ? null : (ISportStepInterface) b.queryLocalInterface(DESCRIPTOR);
        }
    }
}
