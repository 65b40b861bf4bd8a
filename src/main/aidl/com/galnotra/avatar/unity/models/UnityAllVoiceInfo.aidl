package com.galnotra.avatar.unity.models;

parcelable UnityAllVoiceInfo;
