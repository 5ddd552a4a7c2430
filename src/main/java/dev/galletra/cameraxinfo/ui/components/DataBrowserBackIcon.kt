/*
 * Draws the back icon through an invoke operator, so callers write DataBrowserBackIcon() as if it
 * were a composable function.
 */
package dev.galletra.cameraxinfo.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dev.galletra.cameraxinfo.R

internal object DataBrowserBackIcon {
    @Composable
    public operator fun invoke() {
        // The back string is the content description, so screen readers announce what the icon
        // does.
        Icon(
            painterResource(R.drawable.back),
            stringResource(R.string.back)
        )
    }
}
