package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "google_adword" block. */
public class GoogleAdwordBean implements Serializable {
}
