/*
 * Reads the advertising ID and limit-ad-tracking flag from the Google Play services advertising ID
 * service over a raw binder. getAdvertisingInfo checks that it is off the main thread and that the
 * Play Store package is installed. It then binds to the service, waits up to three seconds for the
 * binder through AdServiceConnection, makes two transactions through AdvertisingIdInterface and
 * wraps the results in AdInfo. The binding is released in a finally block whether the calls
 * succeed or throw.
 */
package com.galnotra.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * 使用Google Play Service服务获取广告ID等信息
 */
public class AdvertisingIdClient {

    /**
     * @param context activity context or application context
     * @return {@link AdInfo} object, or null if no binder was received from the service in time.
     */
    @SneakyThrows
    public static AdInfo getAdvertisingInfo(Context context) throws Exception {
        // The binder wait below blocks for up to three seconds, so a call on the main thread is
        // refused with an exception.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Google Play Services info can't be accessed from the main thread");
        try {
            // Throws NameNotFoundException when the Play Store package is absent; the exception is
            // rethrown unchanged.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }

        AdServiceConnection serviceConnection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false, nothing is waited for and the method ends with the
        // IOException below.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                IBinder service = serviceConnection.waitForBinder();
                // The binder is null when three seconds pass without a connection or when the
                // service disconnected first.
                if (service == null) {
                    return null;
                }
                AdvertisingIdInterface adInterface = new AdvertisingIdInterface(service);
                // The ID is read first, then the flag; isLimitAdTrackingEnabled receives true, so
                // it writes 1 as its argument.
                return new AdInfo(adInterface.getId(), adInterface.isLimitAdTrackingEnabled(true));
            } catch (Exception exception) {
                throw exception;
            } finally {
                // Runs after both transactions, including when one of them throws.
                context.unbindService(serviceConnection);
            }
        }
        throw new IOException("Google Play connection failed");
    }

    public final static class AdInfo {
        public final String id;
        public final Boolean limitAdTracking;

        public AdInfo(String id, Boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return this.id;
        }

        public Boolean getLimitAdTracking() {
            return this.limitAdTracking;
        }
    }

    public final static class AdvertisingIdInterface implements IInterface {
        /**
         * Every transaction in this class is sent to this binder.
         */
        public IBinder remote;

        public AdvertisingIdInterface(IBinder binder) {
            super();
            this.remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Sends transaction 2 with the flag written as 1 or 0. A reply of 0 gives false and any
         * other value gives true.
         */
        public Boolean isLimitAdTrackingEnabled(boolean limitTrack) throws RemoteException {
            Boolean isLimitEnable = null;
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                _data.writeInt((!limitTrack) ? 0 : 1);
                // Flag 0 makes this a normal two-way call that returns only after the service has
                // filled the reply.
                this.remote.transact(2, _data, _reply, 0);
                // Rethrows any exception the service wrote into the reply before the result int is
                // read.
                _reply.readException();
                int _result = _reply.readInt();
                if (_result == 0) {
                    isLimitEnable = false;
                } else {
                    isLimitEnable = true;
                }
            } finally {
                // Both parcels are recycled here whether the transaction succeeded or threw.
                _reply.recycle();
                _data.recycle();
            }
            return isLimitEnable;
        }

        public String getId() throws RemoteException {
            String id;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction code 1 sends only the interface token; the reply holds the ID string
                // after the exception header.
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
                return id;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }


    public final static class AdServiceConnection implements ServiceConnection {

        /**
         * Written by the connection callbacks and read by waitForBinder.
         */
        public IBinder binder = null;
        /**
         * Set by either callback, so a caller that reaches waitForBinder after the callback
         * already ran does not wait at all.
         */
        public volatile boolean get = false;

        public AdServiceConnection() {
        }

        public IBinder waitForBinder() throws InterruptedException {
            synchronized (this) {
                if(!get) {
                    // Waits at most 3000 ms; it returns early when a callback calls notify, and on
                    // timeout the binder is still null.
                    this.wait(3000);
                }
            }
            return this.binder;
        }

        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            synchronized (this) {
                get = true;
                this.binder = binder;
                this.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
            synchronized (this) {
                // A disconnect also wakes the waiter, which then receives a null binder.
                get = true;
                this.binder = null;
                this.notify();
            }
        }
    }
}
