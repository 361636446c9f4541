/*
 * Result callback that, when written to a parcel, sends a binder in place of its own fields, so
 * another process can call back into this object. The binder is a CallbackStub created on the
 * first write and reused on later writes, and each incoming result arrives at onCallbackResult.
 */
package app.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CallbackParcelable implements Parcelable {

    public CallbackInterface binder;

    /**
     * Does nothing here; CallbackStub calls it for each incoming result, so any handling comes
     * from overriding it.
     */
    public void onCallbackResult(int resultCode, Bundle resultData) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Synchronized so that concurrent writes create only one stub and every parcel carries the
        // same binder.
        synchronized (this) {
            if (binder == null) {
                binder = new CallbackStub(this);
            }
            out.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Parcelable.Creator<CallbackParcelable> CREATOR = new android.support.v4.media.c_2(9);
}
