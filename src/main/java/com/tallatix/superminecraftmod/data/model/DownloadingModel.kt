/*
 * Immutable value that carries a single download URL string.
 */
package com.tallatix.superminecraftmod.data.model

data class DownloadingModel(
    val downloadUrl: String
)
