/*
 * Declares a second frame-event Binder interface with the same four one-way calls, codes and
 * parcel layout as IAsyncScreenFrameAvailable, differing only in its descriptor. Stub.asInterface
 * gives callers a Proxy that serialises arguments and fires transact. The Stub's onTransact
 * decodes those arguments and dispatches to the abstract methods an implementation supplies.
 * Because the descriptors differ, a call written by one interface's Proxy fails enforceInterface
 * on the other interface's Stub.
 */
package cn.valvivia.ar.s1.sdk.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

public interface ITestSupportScreenFrameAvailable extends IInterface {
    void onFrameCreat_API27(SharedMemory shareMemory) throws RemoteException;

    void onFrameCreat(ParcelFileDescriptor pfd, String bufferName, int bufferSize) throws RemoteException;

    void onFrameAvailable(int inputIndex) throws RemoteException;

    void onFrameDestory() throws RemoteException;

    abstract class Stub extends Binder implements ITestSupportScreenFrameAvailable {
        /**
         * This is written as the interface token at the start of every call and checked on
         * receipt, so renaming it on one side only makes every call fail.
         */
        private static final String DESCRIPTOR = "cn.valvivia.ar.s1.sdk.base.ITestSupportScreenFrameAvailable";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * An in-process binder comes back as the local object, so calls become plain Java calls. A
         * remote binder gets a Proxy, and null gives null.
         */
        public static ITestSupportScreenFrameAvailable asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof ITestSupportScreenFrameAvailable) {
                    return (ITestSupportScreenFrameAvailable) iin;
                }
                return new ITestSupportScreenFrameAvailable.Stub.Proxy(obj);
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
                    // Answers the framework's descriptor query; this is the only reply any
                    // transaction here writes.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFrameCreat_API27: {
                    data.enforceInterface(DESCRIPTOR);
                    SharedMemory shareMemory;
                    // A presence flag of 0 maps back to null, matching the Proxy's writeInt(0) for
                    // a null argument.
                    if (0 != data.readInt()) {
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
                    if (0 != data.readInt()) {
                        pfd = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        pfd = null;
                    }
                    // bufferName and bufferSize follow the descriptor in the order the Proxy wrote
                    // them.
                    String bufferName = data.readString();
                    int bufferSize = data.readInt();
                    onFrameCreat(pfd, bufferName, bufferSize);
                    break;
                }
                case TRANSACTION_onFrameAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    // The index is passed through without any check; its meaning and range are
                    // left to the implementation.
                    int inputIndex = data.readInt();
                    onFrameAvailable(inputIndex);
                    break;
                }
                case TRANSACTION_onFrameDestory: {
                    data.enforceInterface(DESCRIPTOR);
                    onFrameDestory();
                    break;
                }
                default: {
                    // Codes outside the four handled here fall back to Binder.onTransact, which
                    // returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        /**
         * Lives in the calling process and holds only the remote binder. Each method marshals its
         * arguments and sends them without waiting for a result.
         */
        private static class Proxy implements ITestSupportScreenFrameAvailable {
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
            public void onFrameCreat_API27(SharedMemory shareMemory) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same presence-flag layout the receiver reads: 1 followed by the
                    // parcelable, or only 0 for null.
                    if (null != shareMemory) {
                        _data.writeInt(1);
                        shareMemory.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The call is one-way, so this returns once the transaction is sent, and a
                    // failure inside the receiver's method is not reported here.
                    mRemote.transact(TRANSACTION_onFrameCreat_API27, _data, null, FLAG_ONEWAY);
                } finally {
                    // recycle runs in finally, so the Parcel goes back to the pool whether or not
                    // transact threw.
                    _data.recycle();
                }
            }

            @Override
            public void onFrameCreat(ParcelFileDescriptor pfd, String bufferName, int bufferSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (null != pfd) {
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
         * These must equal the codes the peer uses. Each is an offset from FIRST_CALL_TRANSACTION,
         * assigned in declaration order.
         */
        static final int TRANSACTION_onFrameCreat_API27 = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFrameCreat = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFrameAvailable = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFrameDestory = FIRST_CALL_TRANSACTION + 3;
    }
}
