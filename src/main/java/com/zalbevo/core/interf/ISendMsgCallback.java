/*
 * Carries a message outcome between processes over Binder. The side that reports an outcome wraps
 * the remote binder with Stub.asInterface and gets a Proxy. Each Proxy method writes the interface
 * token and its arguments into a Parcel, then makes a blocking transaction. The receiving
 * implementation extends Stub, whose onTransact checks the token, reads the arguments in the same
 * order and calls responseOK or failed. Transaction codes and argument order form the contract
 * between the two sides, so they must change together.
 */
package com.zalbevo.core.interf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for the outcome of one message sent through ITMXCore (what the aidl compiler
 * makes of ISendMsgCallback.aidl, written by hand).
 */
public interface ISendMsgCallback extends IInterface {

    /** The platform answered the message with status 200 / OK; response is its JSON. */
    void responseOK(String response) throws RemoteException;

    /** The message failed; what is the reason code, response the platform's answer or a reason text. */
    void failed(int what, String response) throws RemoteException;

    abstract class Stub extends Binder implements ISendMsgCallback {
        /**
         * Interface token written first in every call. enforceInterface throws SecurityException
         * when an incoming parcel carries a different one, so both processes must use this exact
         * string.
         */
        private static final String DESCRIPTOR = "com.zalbevo.core.interf.ISendMsgCallback";

        /**
         * Both sides dispatch on these codes, so reordering or renumbering them breaks calls
         * between builds that differ.
         */
        static final int TRANSACTION_responseOK = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_failed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a proxy. Null gives
         * null.
         */
        public static ISendMsgCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISendMsgCallback) {
                return (ISendMsgCallback) iin;
            }
            // A binder from another process has no local interface, so calls go through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_responseOK: {
                    data.enforceInterface(DESCRIPTOR);
                    responseOK(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_failed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order Proxy.failed writes them: the int first, then the string.
                    int what = data.readInt();
                    String response = data.readString();
                    failed(what, response);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder, which answers its few system codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISendMsgCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void responseOK(String response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(response);
                    // Flags 0 make this a two-way call: the thread blocks until the other side's
                    // responseOK has returned.
                    mRemote.transact(TRANSACTION_responseOK, data, reply, 0);
                    // Rethrows an exception the other side wrote into the reply; writeNoException
                    // on that side lets this return quietly.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void failed(int what, String response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    data.writeString(response);
                    mRemote.transact(TRANSACTION_failed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
