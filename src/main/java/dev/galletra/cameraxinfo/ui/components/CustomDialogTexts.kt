/*
 * Holds the OK label as one shared composable lambda, which reads its string from resources each
 * time it is drawn.
 */
package dev.galletra.cameraxinfo.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dev.galletra.cameraxinfo.R

internal object CustomDialogTexts {
    /**
     * The RowScope receiver lets this text fill a slot that lays its content out in a row.
     */
    internal var ok: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.ok))
    }
}
