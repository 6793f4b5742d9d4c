/*
 * Immutable record of one make-up item: its id, uri and category.
 */
package com.example.makeupmodule.api

import androidx.annotation.Keep

@Keep
data class MakeUpObject(val id: Int, val uri: String, val category: String)
