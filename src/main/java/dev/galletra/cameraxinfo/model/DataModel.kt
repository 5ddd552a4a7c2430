/*
 * A single Compose state holder: MainActivity fills it, and composables below LocalDataModel read
 * it and recompose when it changes. Reading LocalDataModel with no provider throws.
 */
package dev.galletra.cameraxinfo.model

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import org.json.JSONObject

/**
 * The app's data. currentCharacteristics holds the device's cameras as the JSON that gets uploaded,
 * or null while none are loaded.
 */
class DataModel {
    val currentCharacteristics = mutableStateOf<JSONObject?>(null)
}

val LocalDataModel = staticCompositionLocalOf<DataModel> { error("No DataModel provided") }
