/*
 * Two orders; DataBrowserSortIcon draws an icon for each.
 */
package dev.galletra.cameraxinfo.ui.components

/** How the data browser sorts its entries. */
enum class SortMode {
    NAME,
    COUNT,
}
