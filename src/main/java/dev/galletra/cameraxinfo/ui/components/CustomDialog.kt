/*
 * Lets callers show a Material3 alert by giving only a title string, a text slot and callbacks.
 * Every way out, OK included, ends in onDismissRequest, so that is where a caller hides the
 * dialog; back presses and outside taps reach it only as properties allow.
 */
package dev.galletra.cameraxinfo.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * An AlertDialog with a title. Its OK button, shown only when showConfirm, runs onConfirm first and
 * then closes the dialog through onDismissRequest.
 */
@Composable
fun CustomDialog(
    onDismissRequest: () -> Unit,
    title: String,
    text: @Composable () -> Unit,
    onConfirm: (() -> Unit)? = null,
    showConfirm: Boolean = true,
    properties: DialogProperties = DialogProperties()
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (showConfirm) {
                // With showConfirm false the slot draws nothing, and the dialog has no button at
                // all.
                TextButton(
                    onClick = {
                        onConfirm?.invoke()
                        onDismissRequest()
                    },
                    content = CustomDialogTexts.ok
                )
            }
        },
        title = { Text(text = title) },
        text = text,
        properties = properties
    )
}
