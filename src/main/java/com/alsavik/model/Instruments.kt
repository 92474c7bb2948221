/*
 * Groups optional tabla and nornelin settings that Gson reads from JSON.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class Instruments(
    @SerializedName("tabla") val tabla: Tabla?,
    @SerializedName("nornelin") val nornelin: Nornelin?
)
