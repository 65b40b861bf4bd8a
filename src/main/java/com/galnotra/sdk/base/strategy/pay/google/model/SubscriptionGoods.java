package com.galnotra.sdk.base.strategy.pay.google.model;

import java.io.Serializable;

/** One subscription product of an order, as GoogleOrder lists them (the store pay's own model). */
public class SubscriptionGoods implements Serializable {
}
