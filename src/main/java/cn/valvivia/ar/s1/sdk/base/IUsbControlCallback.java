/*
 * Binder interface that delivers USB state changes, data chunks and an async-teardown signal as
 * one-way calls, with the usual Stub and Proxy pair. A Proxy obtained from Stub.asInterface writes
 * the interface token and the arguments into a Parcel and sends them with FLAG_ONEWAY. The
 * receiving Stub's onTransact checks the token, reads the arguments in the same order and calls
 * the implementation's method.
 */
package cn.valvivia.ar.s1.sdk.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUsbControlCallback extends IInterface {
    void onUsbStateChange(int state, String errorMsg) throws RemoteException;

    void onNewData(byte[] part) throws RemoteException;

    void destoryAsync() throws RemoteException;

    abstract class Stub extends Binder implements IUsbControlCallback {
        private static final String DESCRIPTOR = "cn.valvivia.ar.s1.sdk.base.IUsbControlCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * An in-process binder returns the local implementation directly, a remote one is wrapped
         * in a Proxy, and null stays null.
         */
        public static IUsbControlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IUsbControlCallback) {
                    return (IUsbControlCallback) iin;
                }
                return new IUsbControlCallback.Stub.Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.valvivia.ar.s1.sdk.base.IUsbControlCallback");
                    return true;
                case TRANSACTION_onUsbStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // state is read before errorMsg because the Proxy writes them in that order.
                    // errorMsg may arrive as null, since writeString accepts null.
                    int state = data.readInt();
                    String errorMsg = data.readString();
                    onUsbStateChange(state, errorMsg);
                    break;
                }
                case TRANSACTION_onNewData: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray allocates a new array of the written length, and returns
                    // null when the sender passed null to writeByteArray.
                    byte[] part = data.createByteArray();
                    onNewData(part);
                    break;
                }
                case TRANSACTION_destoryAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    destoryAsync();
                    break;
                }
                // Unhandled codes fall through to Binder's default handling, which returns false
                // for codes it does not know.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        private static class Proxy implements IUsbControlCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onUsbStateChange(int state, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeString(errorMsg);
                    // The call is sent one-way, so the caller neither blocks on the receiver's
                    // handling nor learns how it went. The Parcel is recycled in finally either
                    // way.
                    mRemote.transact(TRANSACTION_onUsbStateChange, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onNewData(byte[] part) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(part);
                    mRemote.transact(TRANSACTION_onNewData, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void destoryAsync() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // There are no arguments: only the token is sent, and the transaction code
                    // alone selects destoryAsync on the receiver.
                    mRemote.transact(TRANSACTION_destoryAsync, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Declaration order fixes the numbers: the first method gets FIRST_CALL_TRANSACTION, and
         * each later one adds 1.
         */
        static final int TRANSACTION_onUsbStateChange = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onNewData = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_destoryAsync = FIRST_CALL_TRANSACTION + 2;
    }
}
