package com.galnotra.sdk;

/** Pulls the game vouchers of the logged-in account; the vouchers come with the pay list. */
public class VoucherPuller {
    public void onCreate() {
    }
}
