/*
 * Immutable record pairing a numeric id with a uri string and category.
 */
package com.example.hairandbeardmodule.api

import androidx.annotation.Keep

@Keep
data class IxveNixObject(
    val id: Int,
    val uri: String,
    val category: String
)
