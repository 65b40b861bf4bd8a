package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "face_id" block. */
public class FaceIdBean implements Serializable {
}
