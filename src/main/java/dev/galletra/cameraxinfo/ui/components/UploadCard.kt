/*
 * Renders an upload card that can send the current camera characteristics straight away, or expand
 * a browse section with external links and a button that saves a zip to a file the user picks. Two
 * saveable states drive two dialogs. uploadStatus is handed to uploadResults and shows preparing,
 * progress, success or error text. uploadErrorToShow is handed to uploadFile and reports a failed
 * save, with an offer to delete the written file. A success status becomes a toast and is cleared
 * at once, and both action cards stay disabled while a status is set or a save is running.
 */
package dev.galletra.cameraxinfo.ui.components

import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.documentfile.provider.DocumentFile
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import dev.galletra.cameraxinfo.R
import dev.galletra.cameraxinfo.model.LocalDataModel
import dev.galletra.cameraxinfo.util.ResultSaver
import dev.galletra.cameraxinfo.util.UploadErrorSaver
import dev.galletra.cameraxinfo.util.UploadResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the dialogs first, then the card, and reads all of its state from this composable's own
 * holders. The holders are passed as MutableState objects rather than values to uploadFile and
 * uploadResults.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UploadCard(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val model = LocalDataModel.current
    val scope = rememberCoroutineScope()
    // Kept with plain remember, so unlike the two saveable states it goes back to false when the
    // activity is recreated. It is given to uploadFile and also decides whether the action cards
    // are enabled.
    val isDownloading = remember { mutableStateOf(false) }
    // Holds the failure's exception together with the target document Uri, so the confirm action
    // can delete that document. A non-null value shows the error dialog.
    val uploadErrorToShow = rememberSaveable(saver = UploadErrorSaver) {
        mutableStateOf<Pair<Exception, Uri?>?>(null)
    }

    val saveFile = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument(
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip") ?: "*/*"
        ),
        onResult = { result ->
            result?.let { uri ->
                scope.launch(Dispatchers.IO) {
                    // Runs on Dispatchers.IO because it writes to the chosen document. It is
                    // launched in the composition's scope, so leaving composition cancels it.
                    uploadFile(context, uri, isDownloading, uploadErrorToShow)
                }
            }
        }
    )
    // Null means no upload is in progress and no status dialog is shown. The saver keeps a failed
    // upload's state across configuration changes.
    val uploadStatus = rememberSaveable(saver = ResultSaver) {
        mutableStateOf<UploadResult?>(null)
    }
    // Saved across recreation. It toggles the browse section and swaps the arrow icon and its
    // description.
    var browsing by rememberSaveable { mutableStateOf(false) }

    // Keyed on the status value, so it runs again on every change. Success shows a toast and
    // resets the status to null, which hides the status dialog and re-enables the action cards.
    // Every other status is left as it is.
    LaunchedEffect(uploadStatus.value) {
        when (uploadStatus.value) {
            UploadResult.Success -> {
                Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show()
                uploadStatus.value = null
            }

            else -> {}
        }
    }

    // Shown whenever a failed save is recorded. Dismissing the dialog clears the record.
    if (uploadErrorToShow.value != null) {
        CustomDialog(
            onDismissRequest = {
                uploadErrorToShow.value = null
            },
            title = stringResource(id = R.string.error_no_format),
            text = {
                Text(
                    text = stringResource(
                        R.string.error_downloading,
                        uploadErrorToShow.value?.first?.localizedMessage ?: ""
                    )
                )
            },
            onConfirm = {
                try {
                    // Deletes the document at the stored Uri through DocumentFile. A null result
                    // from fromSingleUri skips the delete, and any thrown exception is swallowed,
                    // so the dialog's confirm action never fails.
                    DocumentFile
                        .fromSingleUri(context, uploadErrorToShow.value!!.second!!)
                        ?.delete()
                } catch (e: Exception) {
                    // Deleting the partial file is best-effort
                }
            }
        )
    }

    // Shown whenever any status is set. Back press and outside taps are disabled so they cannot
    // close it, while onDismissRequest clears the status to null.
    if (uploadStatus.value != null) {
        // The confirm button appears only when the status carries an exception or is an
        // ErrorResult. Preparing, Uploading and Success show no button.
        CustomDialog(
            title = stringResource(id = R.string.uploading),
            onDismissRequest = { uploadStatus.value = null },
            text = {
                Crossfade(targetState = uploadStatus.value, label = "Upload") { status ->
                    when (status) {
                        // Crossfade animates between statuses as uploadResults moves through them.
                        UploadResult.Preparing -> {
                            Text(text = stringResource(R.string.preparing_upload))
                        }

                        UploadResult.Uploading -> {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(text = stringResource(R.string.uploading))
                                LinearProgressIndicator(
                                    modifier = Modifier.fillMaxWidth(0.66f)
                                )
                            }
                        }

                        UploadResult.Success -> {
                            Text(text = stringResource(R.string.success))
                        }

                        else -> {
                            // Any other status lands here, including an error result or a null
                            // status during the fade. For example, an IOException gives the
                            // no-connection text with its message. Any other exception, or none at
                            // all, gives the generic error text, with an empty string when there
                            // is no message.
                            val e = status?.e
                            when (e) {
                                is IOException -> {
                                    Text(
                                        text = stringResource(
                                            R.string.error_no_connection,
                                            e.localizedMessage ?: ""
                                        )
                                    )
                                }

                                else -> {
                                    Text(
                                        text = stringResource(
                                            R.string.error_other,
                                            e?.localizedMessage ?: ""
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            },
            showConfirm = uploadStatus.value?.e != null || uploadStatus.value is UploadResult.ErrorResult,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        )
    }

    // animateContentSize smooths the change in height when the browse section opens or closes.
    PaddedColumnCard(
        modifier = modifier.animateContentSize()
    ) {
        Text(
            text = stringResource(R.string.upload),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )

        Divider(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    bottom = 8.dp
                )
                .fillMaxWidth(0.33f)
        )

        Text(
            text = stringResource(R.string.upload_desc),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.size(16.dp))

        // SizeMode.Expand with SpaceEvenly spreads the two cards across the full width. When they
        // do not fit side by side, the second card wraps onto a new line with 8 dp spacing.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            mainAxisSize = SizeMode.Expand,
            mainAxisAlignment = MainAxisAlignment.SpaceEvenly,
            mainAxisSpacing = 8.dp,
            crossAxisSpacing = 8.dp
        ) {
            // Enabled only while no status is set and no save is running. The second card uses the
            // same condition, which prevents overlapping operations.
            OutlinedCard(
                enabled = uploadStatus.value == null && !isDownloading.value,
                shape = ShapeDefaults.Small,
                onClick = {
                    browsing = !browsing
                }
            ) {
                Row(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The arrow points up while the section is open. The content description
                    // changes with it for accessibility services.
                    Icon(
                        imageVector = if (browsing) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                        contentDescription = stringResource(id = if (browsing) R.string.hide_browse_methods else R.string.show_browse_methods),
                        modifier = Modifier
                            .padding(start = 5.dp, end = 5.dp)
                            .size(15.dp)
                    )
                    Text(
                        text = stringResource(R.string.browse_upload),
                        fontSize = 14.sp
                    )
                }
            }
            OutlinedCard(
                enabled = uploadStatus.value == null && !isDownloading.value,
                shape = ShapeDefaults.Small,
                onClick = {
                    scope.launch {
                        // When no characteristics are loaded yet, the click does nothing.
                        // Otherwise uploadResults runs in the composition's scope on its default
                        // dispatcher, unlike the save, which moves to IO.
                        model.currentCharacteristics.value?.let {
                            uploadResults(
                                context,
                                it,
                                uploadStatus
                            )
                        }
                    }
                }
            ) {
                Row(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Cloud,
                        contentDescription = stringResource(R.string.dont_browse),
                        modifier = Modifier
                            .padding(start = 5.dp, end = 5.dp)
                            .size(15.dp)
                    )
                    Text(
                        text = stringResource(R.string.dont_browse),
                        fontSize = 14.sp
                    )
                }
            }
        }

        // Expands and collapses with the browsing flag, and uses AnimatedVisibility's default
        // enter and exit animations.
        AnimatedVisibility(
            visible = browsing
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.upload_options),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )

                Divider(
                    modifier = Modifier
                        .fillMaxWidth(0.66f)
                        .padding(
                            top = 5.dp,
                            bottom = 5.dp
                        )
                )

                Text(
                    text = stringResource(R.string.upload_options_text),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.size(4.dp))

                // The external links appear between the explanatory text and the download button.
                ExternalLinksCard()

                // The user picks where the zip of all uploaded data is saved.
                OutlinedButton(onClick = { saveFile.launch("uploads.zip") }) {
                    // The suggested file name "uploads.zip" is only a default in the system
                    // picker, and the user can change it.
                    Text(text = stringResource(R.string.download))
                }

                Text(
                    text = stringResource(R.string.upload_options_text_2),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
