/*
 * Carries one server configuration as seven strings and makes it Parcelable so it can be passed
 * inside a Parcel. writeToParcel and the Parcel constructor must agree field by field, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig

data class ServerConfigEngine(
    var id:String = "",
    var name:String = "",
    var desc:String = "",
    var gqlSvr:String = "",
    var restSvr:String = "",
    var resSvr:String = "",
    var engineLogConfig:String = ""
    ) :Parcelable{
   /**
    * Copies the six matching fields from a ServerConfig, while engineLogConfig starts empty.
    */
   constructor(serverConfig: ServerConfig):this(serverConfig.id,serverConfig.name,serverConfig.desc,serverConfig.gqlSvr,serverConfig.restSvr,serverConfig.resSvr,"")
   /**
    * Reads fields in the same order writeToParcel writes them, and a null string becomes empty, so
    * no field is null after unparceling.
    */
   constructor(parcel: Parcel) : this(
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "") {
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(name)
      parcel.writeString(desc)
      parcel.writeString(gqlSvr)
      parcel.writeString(restSvr)
      parcel.writeString(resSvr)
      parcel.writeString(engineLogConfig)
   }

   override fun describeContents(): Int {
      return 0
   }

   companion object CREATOR : Parcelable.Creator<ServerConfigEngine> {
      override fun createFromParcel(parcel: Parcel): ServerConfigEngine {
         return ServerConfigEngine(parcel)
      }

      override fun newArray(size: Int): Array<ServerConfigEngine?> {
         return arrayOfNulls(size)
      }
   }

}
