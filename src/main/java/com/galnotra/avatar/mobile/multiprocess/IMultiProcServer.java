/*
 * Defines a one-method Binder interface that sends a long event id to another process and gets a
 * long back, in the Stub/Proxy shape. A service implements Stub, whose onTransact unpacks each
 * incoming call and invokes sendEventId. A client passes the IBinder it receives to asInterface.
 * In the same process it gets that object back; otherwise it gets a Proxy that marshals calls
 * across. Both sides must agree on DESCRIPTOR and the transaction code, because the stub checks
 * the token the proxy writes.
 */
package com.galnotra.avatar.mobile.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiProcServer extends IInterface {
    long sendEventId(long eventId) throws RemoteException;

    abstract class Stub extends Binder implements IMultiProcServer {
        private static final String DESCRIPTOR = "com.galnotra.avatar.mobile.multiprocess.IMultiProcServer";
        /**
         * Proxy and onTransact share this code; if they disagree, the call falls through to
         * super.onTransact.
         */
        static final int TRANSACTION_sendEventId = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMultiProcServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface finds an object only when the Stub lives in this process,
                // and calls then skip parcelling; otherwise a Proxy wraps the remote binder.
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof IMultiProcServer) ?
                        (IMultiProcServer) iInterface : new Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case TRANSACTION_sendEventId:
                    // Throws SecurityException when the caller's interface token differs from
                    // DESCRIPTOR, so a parcel meant for another interface is rejected before the
                    // long is read.
                    data.enforceInterface(DESCRIPTOR);
                    long result = this.sendEventId(data.readLong());
                    // The no-exception header must come before the result, because Proxy calls
                    // readException before readLong.
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flag);
            }
        }

        /**
         * Succeeds at most once per process. Once a default is stored, every later call throws; a
         * null argument stores nothing and returns false.
         */
        public static boolean setDefaultImpl(IMultiProcServer impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMultiProcServer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMultiProcServer {
            private IBinder mRemote;
            public static IMultiProcServer sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return IMultiProcServer.Stub.DESCRIPTOR;
            }

            @Override
            public long sendEventId(long eventId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMultiProcServer.Stub.DESCRIPTOR);
                    data.writeLong(eventId);
                    // A false return from transact means the remote did not handle the code. Only
                    // then, and only if a default was set, is the call answered locally.
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendEventId, data, reply, 0)
                            && IMultiProcServer.Stub.getDefaultImpl() != null) {
                        return IMultiProcServer.Stub.getDefaultImpl().sendEventId(eventId);
                    } else {
                        // Rethrows any exception the stub recorded in the reply, so a remote
                        // failure surfaces here as an exception rather than as a value.
                        reply.readException();
                        return reply.readLong();
                    }
                } finally {
                    // Both parcels go back to the pool on every path, including when the default
                    // implementation answers.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * An implementation with no remote side: sendEventId answers 0 and asBinder gives null.
     */
    class Default implements IMultiProcServer {

        @Override
        public long sendEventId(long eventId) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
