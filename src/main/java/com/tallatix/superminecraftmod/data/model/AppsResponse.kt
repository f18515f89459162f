/*
 * Gson maps this response: id comes from "_id", along with a name and a list of App entries.
 */
package com.tallatix.superminecraftmod.data.model

import com.google.gson.annotations.SerializedName

data class AppsResponse(
    @SerializedName("_id")
    val id: String,
    @SerializedName("name")
    val name: String,

    @SerializedName("apps")
    val apps: List<App>
)
