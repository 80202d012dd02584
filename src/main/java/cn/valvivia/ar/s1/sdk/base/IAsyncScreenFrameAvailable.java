/*
 * Defines a one-way Binder interface for screen-frame events, with its marshalling code in the
 * usual AIDL shape. A caller wraps a remote IBinder with Stub.asInterface and gets a Proxy that
 * writes each call into a Parcel. On the receiving side, onTransact reads the same fields back in
 * the same order and invokes the abstract method a Stub subclass supplies. The four calls carry
 * buffer setup, a frame index and teardown. Both ends must agree on the descriptor, the
 * transaction codes and the field layout.
 */
package cn.valvivia.ar.s1.sdk.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

public interface IAsyncScreenFrameAvailable extends IInterface {
    /**
     * SharedMemory exists only from API 27, so this variant passes the buffer as a single
     * parcelable. onFrameCreat passes a file descriptor with a name and size instead.
     */
    void onFrameCreat_API27(SharedMemory shareMemory) throws RemoteException;

    void onFrameCreat(ParcelFileDescriptor pfd, String bufferName, int bufferSize) throws RemoteException;

    void onFrameAvailable(int inputIndex) throws RemoteException;

    void onFrameDestory() throws RemoteException;

    abstract class Stub extends Binder implements IAsyncScreenFrameAvailable {
        private static final String DESCRIPTOR = "cn.valvivia.ar.s1.sdk.base.IAsyncScreenFrameAvailable";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in the same process, queryLocalInterface returns the Stub itself
         * and calls reach it without parceling. A remote binder gets wrapped in a Proxy, and a
         * null binder yields null.
         */
        public static IAsyncScreenFrameAvailable asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IAsyncScreenFrameAvailable) {
                    return (IAsyncScreenFrameAvailable) iin;
                }
                return new IAsyncScreenFrameAvailable.Stub.Proxy(obj);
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
                    reply.writeString("cn.valvivia.ar.s1.sdk.base.IAsyncScreenFrameAvailable");
                    return true;
                case TRANSACTION_onFrameCreat_API27: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException if it names a different descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    SharedMemory shareMemory;
                    // A leading int marks presence: 0 means the sender passed null, and any other
                    // value means a parcelable follows.
                    if (data.readInt() != 0) {
                        shareMemory = SharedMemory.CREATOR.createFromParcel(data);
                    } else {
                        shareMemory = null;
                    }
                    onFrameCreat_API27(shareMemory);
                    break;
                }
                case TRANSACTION_onFrameCreat: {
                    data.enforceInterface(DESCRIPTOR);
                    ParcelFileDescriptor pfd;
                    if (data.readInt() != 0) {
                        pfd = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        pfd = null;
                    }

                    // These are read after the descriptor and in this order because the Proxy
                    // writes them that way; swapping them would misread the stream.
                    String bufferName = data.readString();
                    int bufferSize = data.readInt();
                    onFrameCreat(pfd, bufferName, bufferSize);
                    break;
                }
                case TRANSACTION_onFrameAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    int inputIndex = data.readInt();
                    onFrameAvailable(inputIndex);
                    break;
                }
                case TRANSACTION_onFrameDestory: {
                    data.enforceInterface(DESCRIPTOR);
                    onFrameDestory();
                    break;
                }
                // Unknown codes go to Binder's default handler, which deals with the framework's
                // own codes and returns false for the rest.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true tells the binder driver the call was handled. Nothing is written to
            // reply, since every call here is one-way.
            return true;
        }

        private static class Proxy implements IAsyncScreenFrameAvailable {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * This is not part of the interface; it reports the descriptor that this proxy writes
             * at the front of each call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onFrameCreat_API27(SharedMemory shareMemory) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (shareMemory != null) {
                        _data.writeInt(1);
                        shareMemory.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver. No reply
                    // Parcel is needed, and exceptions thrown on the receiving side do not come
                    // back here.
                    mRemote.transact(TRANSACTION_onFrameCreat_API27, _data, null, FLAG_ONEWAY);
                } finally {
                    // The finally block returns the Parcel to the pool even when transact throws.
                    _data.recycle();

                }
            }

            @Override
            public void onFrameCreat(ParcelFileDescriptor pfd, String bufferName, int bufferSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (pfd != null) {
                        _data.writeInt(1);
                        pfd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeString(bufferName);
                    _data.writeInt(bufferSize);
                    mRemote.transact(TRANSACTION_onFrameCreat, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();

                }
            }

            @Override
            public void onFrameAvailable(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(TRANSACTION_onFrameAvailable, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFrameDestory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onFrameDestory, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow declaration order. The Proxy and the
         * Stub on both ends must use the same numbers.
         */
        static final int TRANSACTION_onFrameCreat_API27 = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFrameCreat = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFrameAvailable = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFrameDestory = FIRST_CALL_TRANSACTION + 3;
    }
}
