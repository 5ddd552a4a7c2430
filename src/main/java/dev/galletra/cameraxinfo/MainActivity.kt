/*
 * Builds the app's only screen. onCreate stores each camera's lens facing in a DataModel, then
 * composes the UI with that model provided through LocalDataModel, for UploadCard and whatever is
 * composed inside it. The JSON is set before setContent, so the first composition already sees it.
 */
package dev.galletra.cameraxinfo

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.galletra.cameraxinfo.model.DataModel
import dev.galletra.cameraxinfo.model.LocalDataModel
import dev.galletra.cameraxinfo.ui.components.UploadCard
import org.json.JSONObject

class MainActivity : ComponentActivity() {
    val model = DataModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One entry per camera id: its lens facing.
        val cameras = getSystemService(CAMERA_SERVICE) as CameraManager
        model.currentCharacteristics.value = JSONObject().apply {
            for (id in cameras.cameraIdList) {
                // LENS_FACING gives an Integer, or null when the camera reports none, and put with
                // a null value removes the key, so such a camera gets no entry. A back camera "0"
                // and a front camera "1" give {"0":1,"1":0}.
                put(id, cameras.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING))
            }
        }
        setContent {
            MaterialTheme {
                CompositionLocalProvider(LocalDataModel provides model) {
                    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                        UploadCard()
                    }
                }
            }
        }
    }
}
