package com.galnotra.party.startup;

public final class R {

    private R() {
    }
}
