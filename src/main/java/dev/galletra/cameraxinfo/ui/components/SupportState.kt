/*
 * Enum with five states, from supported to not applicable, for classifying support.
 */
package dev.galletra.cameraxinfo.ui.components

enum class SupportState {
    SUPPORTED,
    UNSUPPORTED,
    OUTDATED,
    UNKNOWN,
    NOT_APPLICABLE,
}
