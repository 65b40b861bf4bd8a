package com.obvivia.kmpozonelayer;

public final class R {
    private R() {
    }
}
