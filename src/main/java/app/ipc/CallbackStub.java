/*
 * Binder side of CallbackParcelable: it registers itself under CallbackInterface.DESCRIPTOR and
 * turns incoming transaction 1 into a call to the wrapped callback's onCallbackResult. asBinder
 * returns the stub itself, so CallbackParcelable can write it straight into a parcel.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class CallbackStub extends Binder implements CallbackInterface {
    
    public static final int defaultFlags = 0;
    public final CallbackParcelable callback;
    
    public CallbackStub(CallbackParcelable callback) {
        this.callback = callback;
        // attachInterface makes queryLocalInterface return this object for the descriptor, so
        // callers in the same process get the stub directly instead of a proxy.
        attachInterface(this, CallbackInterface.DESCRIPTOR);
    }
    
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user codes, FIRST_CALL_TRANSACTION through LAST_CALL_TRANSACTION, check the
        // interface token; system codes such as INTERFACE_TRANSACTION carry none.
        if (code >= 1 && code <= 0xffffff) {
            data.enforceInterface(CallbackInterface.DESCRIPTOR);
        }
        switch (code) {
            case 1: {
                int resultCode = data.readInt();
                Parcelable.Creator creator = Bundle.CREATOR;
                // A presence flag comes before the Bundle: 0 yields null, and any other value
                // means a Bundle follows.
                Bundle bundle = (Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null);
                this.callback.onCallbackResult(resultCode, bundle);
                return true;
            }
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(CallbackInterface.DESCRIPTOR);
                return true;
            default:
                // Other codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
