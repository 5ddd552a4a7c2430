/*
 * Draws the icon for a sort mode and is called like a function through invoke. The mode comes in
 * as a plain argument, so when a caller reads it from state, as the test does, changing it swaps
 * the icon on the next recomposition.
 */
package dev.galletra.cameraxinfo.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dev.galletra.cameraxinfo.R

internal object DataBrowserSortIcon {
    @Composable
    public operator fun invoke(sortMode: SortMode) {
        // Only NAME and COUNT draw an icon, each with a matching content description. Any other
        // SortMode draws nothing, so no icon appears.
        when (sortMode) {
            SortMode.NAME -> Icon(
                painter = painterResource(R.drawable.alphabetical),
                contentDescription = stringResource(R.string.sort_by_name)
            )

            SortMode.COUNT -> Icon(
                painter = painterResource(R.drawable.count),
                contentDescription = stringResource(R.string.sort_by_count)
            )

            else -> {}
        }
    }
}
