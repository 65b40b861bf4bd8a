package com.galnotra.sdk.special.uiless.domestic.jni;

import com.galnotra.sdk.base.jni.JniBridge;

/** The native bridge of the domestic UI-less variant. */
public class UILessDomesticJniBridge extends JniBridge {
}
