/*
 * Keeps the camera card's fixed texts as composable lambdas that callers invoke inside their own
 * layout, as the test does by calling each one in a Column. Each lambda looks up its string when
 * drawn, so the text follows the current configuration. The properties are vars, so code in the
 * module may replace one before it is drawn.
 */
package dev.galletra.cameraxinfo.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import dev.galletra.cameraxinfo.R

/**
 * Holds the fixed text content for the camera card. Each lambda is created once on this object and
 * shared by every caller, since none reads outside state.
 */
internal object CameraCardTexts {
    /**
     * TextAlign.Center centres the lines within the Text's own width; where the whole block sits
     * is up to the caller's layout, such as PaddedColumnCard's centred column.
     */
    internal var logicalSensorDesc: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.logical_sensor_desc),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Section titles use 18sp bold, while the paired descriptions (physicalSensorsDesc,
     * extensionSupportDesc) are centered instead.
     */
    internal var physicalSensors: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.physical_sensors),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    internal var physicalSensorsDesc: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.physical_sensors_desc),
            textAlign = TextAlign.Center
        )
    }

    internal var extensionSupport: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.extension_support),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    internal var extensionSupportDesc: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.extension_support_desc),
            textAlign = TextAlign.Center
        )
    }
}
