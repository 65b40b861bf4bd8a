package com.galnotra.sdk;

import java.io.Serializable;

/** A subscription the user has bought, as GoogleOrder holds it (the store pay's own model). */
public class SubPurchaseGoods implements Serializable {
}
