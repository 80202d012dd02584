package com.zalbevo.core.interf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zalbevo.core.bean.NetworkData;

/**
 * Binder interface of MXCoreService for other apps (what the aidl compiler makes of ITMXCore.aidl,
 * with NetworkData as an "in" parcelable, written by hand).
 */
public interface ITMXCore extends IInterface {

    /** Queues the message for the platform; the callback, which may be null, gets the outcome. */
    void sendMsg(NetworkData networkData, ISendMsgCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITMXCore {
        private static final String DESCRIPTOR = "com.zalbevo.core.interf.ITMXCore";

        static final int TRANSACTION_sendMsg = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a proxy. Null gives
         * null.
         */
        public static ITMXCore asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITMXCore) {
                return (ITMXCore) iin;
            }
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
                case TRANSACTION_sendMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // int 0 stands for a null parcelable, anything else is followed by the object
                    NetworkData networkData = data.readInt() != 0 ? NetworkData.CREATOR.createFromParcel(data) : null;
                    ISendMsgCallback callback = ISendMsgCallback.Stub.asInterface(data.readStrongBinder());
                    sendMsg(networkData, callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITMXCore {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendMsg(NetworkData networkData, ISendMsgCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (networkData != null) {
                        data.writeInt(1);
                        networkData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_sendMsg, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
