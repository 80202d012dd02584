/*
 * Declares the binder contract between screen-control clients and the service behind it, and the
 * code that carries each call across processes. A client hands an IBinder to Stub.asInterface and
 * gets either the service object itself, in the same process, or a Proxy. Each Proxy method writes
 * the interface token and its arguments into a Parcel and sends them under a fixed transaction
 * code. Stub.onTransact reads the arguments back in the same order, calls the matching method of
 * the concrete service, and writes the status and any result. Both sides therefore depend on the
 * shared descriptor, the TRANSACTION_ codes and an identical argument order per call.
 */
package cn.valvivia.ar.s1.sdk.base;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of ScreenService, written out the way the aidl tool lays out its Java. Every
 * call is two-way: the proxy waits for the reply, and an exception thrown by the service comes
 * back through readException.
 */
public interface IUsbControlService extends IInterface {

    /**
     * The callback crosses the process boundary as a strong binder, not as data. A null callback
     * is sent as a null binder, and IUsbControlCallback.Stub.asInterface turns it back into null
     * on the service side.
     */
    void setControlCallback(String pkg, IUsbControlCallback l) throws RemoteException;

    void connect() throws RemoteException;

    /**
     * The package name is written first and the bytes second, and onTransact reads them in that
     * order. A null array survives the trip as null, because writeByteArray marks it and
     * createByteArray reads that mark back.
     */
    void transportScreen(String pkg, byte[] data) throws RemoteException;

    /**
     * The flag travels as an int: the proxy writes 1 or 0, and the stub takes any nonzero value as
     * true.
     */
    void setTouchPadEnable(boolean isEnable) throws RemoteException;

    void startReplaceSyncScreen() throws RemoteException;

    void replaceAsynScreen() throws RemoteException;

    /**
     * Like every query method in this interface, it returns nothing. The reply parcel carries only
     * the exception status, so whatever the service learns cannot come back through this call's
     * return value.
     */
    void queryTouchPadStatus() throws RemoteException;

    void setScreenQuality(int quality) throws RemoteException;

    /**
     * One of only three calls whose reply carries a value after the status. Here the value is a
     * boolean, encoded as an int.
     */
    boolean isOpen() throws RemoteException;

    void setLCDLevel(int lcd) throws RemoteException;

    void queryLight() throws RemoteException;

    void setLight(boolean isOn) throws RemoteException;

    void setAudioLevel(int volume) throws RemoteException;

    /**
     * Sent as a raw byte array with no length or format check on either side. Whatever the caller
     * passes, including null, reaches the service unchanged.
     */
    void updataVersion(byte[] verions) throws RemoteException;

    /**
     * This is the only argument that is a Parcelable object. A leading presence int lets a null
     * Intent cross the boundary: 0 means null, and 1 means Intent fields follow.
     */
    void replaceSynScreen(Intent intent) throws RemoteException;

    /**
     * The int result is written after writeNoException and read only after readException has
     * passed. A failing service call therefore never yields a stale number.
     */
    int getDisplayId() throws RemoteException;

    int getScreenType() throws RemoteException;

    void setFlag(byte[] data) throws RemoteException;

    /**
     * Writes the string and then the flag, in exactly the order the stub reads them. Swapping
     * either side would read the string's bytes as the int.
     */
    void setAppActive(String pkg, boolean active) throws RemoteException;

    void queryVersion() throws RemoteException;

    void queryFlag() throws RemoteException;

    void setSN(byte[] sn) throws RemoteException;

    void querySN() throws RemoteException;

    void openLowPower() throws RemoteException;

    /**
     * Encoded exactly like setControlCallback, with the package string and then the callback's
     * binder, under its own transaction code.
     */
    void removeControlCallback(String pkg, IUsbControlCallback l) throws RemoteException;

    void closeSyncScreen(String pkg) throws RemoteException;

    void closeAsyncScreen(String pkg) throws RemoteException;

    /**
     * Server half of the contract. A concrete service subclasses Stub and supplies the interface
     * methods. Stub is itself the Binder handed out to clients, so it doubles as the IBinder and
     * as the local interface object.
     */
    abstract class Stub extends Binder implements IUsbControlService {
        /**
         * Both sides must use this token. enforceInterface rejects parcels written with another.
         */
        private static final String DESCRIPTOR = "cn.valvivia.ar.s1.sdk.base.IUsbControlService";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when the caller lives in the same process. That lets calls skip
            // parceling altogether.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same-process binders return the local object, others a proxy. Null gives null.
         */
        public static IUsbControlService asInterface(IBinder obj) {
            // A missing binder, for example before a service connection completes, maps straight
            // to null. No Proxy is created around nothing.
            if (obj == null) {
                return null;
            }
            // This returns non-null only when the binder is a local Stub attached under this exact
            // descriptor. For a binder living in another process it returns null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check ensures that a local object registered under the same
            // descriptor is only cast when it really implements this interface.
            if (iin != null && iin instanceof IUsbControlService) {
                return (IUsbControlService) iin;
            }
            // A remote binder gets a fresh Proxy on every call to asInterface. Proxies keep no
            // state besides the binder, so several of them for one service all behave the same.
            return new IUsbControlService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is the binder, so clients that pass this interface on to other processes
            // send the stub itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case unpacks what the matching Proxy method packed, calls the subclass's
            // method, and reports whether the code was handled.
            switch (code) {
                // This standard query asks a binder which interface it implements. It is answered
                // with the bare descriptor and no token check, because the caller sends no
                // interface token for it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setControlCallback: {
                    // enforceInterface consumes the token that writeInterfaceToken put first in
                    // the parcel, and throws if it differs. Without it every later read would
                    // start at the wrong offset.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The callback binder is wrapped the same way a client wraps this service. The
                    // service therefore gets a direct object if the callback is local and a
                    // callback proxy if it is remote.
                    IUsbControlCallback _arg1 = IUsbControlCallback.Stub.asInterface(data.readStrongBinder());
                    setControlCallback(_arg0, _arg1);
                    // The status header must come before any result, because the proxy calls
                    // readException before reading anything else from the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    connect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transportScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // createByteArray reads the length prefix written by writeByteArray and
                    // allocates a new array. A prefix marking null yields null.
                    byte[] _arg1 = data.createByteArray();
                    transportScreen(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTouchPadEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans are decoded as "not zero", so a peer that writes any nonzero value
                    // still means true.
                    boolean _arg0 = (0 != data.readInt());
                    setTouchPadEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startReplaceSyncScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    startReplaceSyncScreen();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_replaceAsynScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    replaceAsynScreen();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryTouchPadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    queryTouchPadStatus();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setScreenQuality: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setScreenQuality(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // The service method runs before anything is written to the reply. If it
                    // throws, no result int is ever added after the status.
                    boolean _result = isOpen();
                    reply.writeNoException();
                    // The result goes after the status: for example, true is written as the int 1,
                    // and the proxy's readInt then gives 1, so its check 0 != 1 yields true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setLCDLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setLCDLevel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryLight: {
                    data.enforceInterface(DESCRIPTOR);
                    queryLight();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLight: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    setLight(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setAudioLevel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updataVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    updataVersion(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_replaceSynScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    Intent _arg0;
                    // The presence int that the proxy wrote decides whether Intent fields follow.
                    // Reading Intent fields when the flag is 0 would misread the rest of the
                    // parcel.
                    if (0 != data.readInt()) {
                        _arg0 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    replaceSynScreen(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDisplayId: {
                    data.enforceInterface(DESCRIPTOR);
                    // The same layout serves both getDisplayId and getScreenType: first the
                    // status, then one plain int.
                    int _result = getDisplayId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getScreenType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getScreenType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setFlag: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    setFlag(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAppActive: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The package string comes first and the boolean int second, mirroring
                    // setAppActive in the Proxy.
                    boolean _arg1 = (0 != data.readInt());
                    setAppActive(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    queryVersion();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryFlag: {
                    data.enforceInterface(DESCRIPTOR);
                    queryFlag();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSN: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    setSN(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_querySN: {
                    data.enforceInterface(DESCRIPTOR);
                    querySN();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openLowPower: {
                    data.enforceInterface(DESCRIPTOR);
                    openLowPower();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeControlCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The same conversion as for registration, so the service receives the
                    // callback in the same form as setControlCallback gave it.
                    IUsbControlCallback _arg1 = IUsbControlCallback.Stub.asInterface(data.readStrongBinder());
                    removeControlCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeSyncScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    closeSyncScreen(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeAsyncScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    closeAsyncScreen(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes that none of the cases match, including any code a newer client might send,
            // fall through to Binder's default handling instead of being silently accepted.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client half of the contract. It holds only the remote binder and turns each interface
         * call into one transact round trip, with no caching or retrying.
         */
        private static class Proxy implements IUsbControlService {
            /**
             * This field is set once in the constructor and never reassigned. Every method routes
             * through this same binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder, not the proxy, means that passing this interface on
                // to another process forwards the original service binder.
                return mRemote;
            }

            /**
             * This is not part of IUsbControlService. It reports the same token that each method
             * writes with writeInterfaceToken.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setControlCallback(String pkg, IUsbControlCallback l) throws RemoteException {
                // Parcels come from the system pool, so each one must be recycled exactly once.
                // The finally block guarantees this even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because the stub's
                    // enforceInterface reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkg);
                    // A null listener is sent as a null binder instead of throwing a
                    // NullPointerException here.
                    _data.writeStrongBinder(l != null ? l.asBinder() : null);
                    // Flags of 0 make this a two-way call. transact blocks until the stub's
                    // onTransact has returned and filled in _reply.
                    mRemote.transact(Stub.TRANSACTION_setControlCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The reply is recycled before the request parcel. Neither parcel is touched
                    // after the finally block, so the order has no effect on the result.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A call with no arguments still sends the interface token, so the stub's
                    // enforceInterface has something to check.
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transportScreen(String pkg, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkg);
                    // The array is written in full with its length prefix. A very large screen
                    // buffer has to fit within the binder transaction size, or transact fails with
                    // a RemoteException.
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_transportScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTouchPadEnable(boolean isEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0, the form the stub's "0 != readInt" check
                    // expects.
                    _data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setTouchPadEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startReplaceSyncScreen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startReplaceSyncScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void replaceAsynScreen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_replaceAsynScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryTouchPadStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryTouchPadStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setScreenQuality(int quality) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(quality);
                    mRemote.transact(Stub.TRANSACTION_setScreenQuality, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The result is declared outside the try block so it can be returned after both
                // parcels are recycled in finally.
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isOpen, _data, _reply, 0);
                    _reply.readException();
                    // This is read only after readException has returned normally. If the service
                    // failed, the exception propagates and this line never runs.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setLCDLevel(int lcd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(lcd);
                    mRemote.transact(Stub.TRANSACTION_setLCDLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryLight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryLight, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLight(boolean isOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isOn ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setLight, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAudioLevel(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_setAudioLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updataVersion(byte[] verions) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(verions);
                    mRemote.transact(Stub.TRANSACTION_updataVersion, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void replaceSynScreen(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null Intent becomes the single int 0, and the stub then passes null to
                    // replaceSynScreen.
                    if (intent != null) {
                        _data.writeInt(1);
                        // Flags of 0 tell writeToParcel that this is an ordinary write, not a
                        // return value.
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_replaceSynScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getDisplayId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDisplayId, _data, _reply, 0);
                    _reply.readException();
                    // This reads the single int that the stub wrote after writeNoException.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getScreenType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getScreenType, _data, _reply, 0);
                    _reply.readException();
                    // This reads the screen type int, following the same status-then-value layout
                    // as getDisplayId.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setFlag(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_setFlag, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAppActive(String pkg, boolean active) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkg);
                    // The string and the int are written in the same order that the stub's
                    // setAppActive case reads them.
                    _data.writeInt(active ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setAppActive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryVersion, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryFlag() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryFlag, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSN(byte[] sn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded like setFlag and updataVersion: a length-prefixed byte array, with
                    // null carried as null.
                    _data.writeByteArray(sn);
                    mRemote.transact(Stub.TRANSACTION_setSN, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void querySN() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_querySN, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openLowPower() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_openLowPower, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeControlCallback(String pkg, IUsbControlCallback l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkg);
                    // The callback goes out through the same binder path as in setControlCallback,
                    // so the service receives the same kind of reference it got when the callback
                    // was registered.
                    _data.writeStrongBinder(l != null ? l.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_removeControlCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeSyncScreen(String pkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the package string follows the token. The stub's closeSyncScreen case
                    // reads exactly one string.
                    _data.writeString(pkg);
                    mRemote.transact(Stub.TRANSACTION_closeSyncScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeAsyncScreen(String pkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This mirrors closeSyncScreen under its own transaction code, so the two
                    // calls differ on the wire only by that code.
                    _data.writeString(pkg);
                    mRemote.transact(Stub.TRANSACTION_closeAsyncScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Wire codes shared with the peer. Reordering or inserting one breaks older peers.
         */
        static final int TRANSACTION_setControlCallback = FIRST_CALL_TRANSACTION + 0;
        /**
         * The codes count up by one from FIRST_CALL_TRANSACTION, which is 1. So setControlCallback
         * is 1, connect is 2, and the last code, closeAsyncScreen, is 1 + 26 = 27.
         */
        static final int TRANSACTION_connect = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_transportScreen = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setTouchPadEnable = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startReplaceSyncScreen = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_replaceAsynScreen = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_queryTouchPadStatus = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setScreenQuality = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_isOpen = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setLCDLevel = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_queryLight = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setLight = FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setAudioLevel = FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_updataVersion = FIRST_CALL_TRANSACTION + 13;
        /**
         * replaceSynScreen is code 15. Its payload layout, a presence int followed by the Intent,
         * is the only one in this interface that is not a fixed list of primitives, strings,
         * arrays or binders.
         */
        static final int TRANSACTION_replaceSynScreen = FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getDisplayId = FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getScreenType = FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setFlag = FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setAppActive = FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_queryVersion = FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_queryFlag = FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setSN = FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_querySN = FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_openLowPower = FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_removeControlCallback = FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_closeSyncScreen = FIRST_CALL_TRANSACTION + 25;
        /**
         * This is the highest code in use. A new method appended after it, at
         * FIRST_CALL_TRANSACTION + 27, leaves every existing code unchanged, and the stub's switch
         * must gain a matching case.
         */
        static final int TRANSACTION_closeAsyncScreen = FIRST_CALL_TRANSACTION + 26;
    }
}
