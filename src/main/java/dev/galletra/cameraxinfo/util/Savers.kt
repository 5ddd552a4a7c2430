package dev.galletra.cameraxinfo.util

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

/**
 * Keeps an upload's failure across recreation. A running upload is cancelled with its screen, so
 * its status saves nothing, as does a null one.
 */
val ResultSaver = Saver<MutableState<UploadResult?>, UploadResult>(
    save = { it.value as? UploadResult.ErrorResult },
    restore = { mutableStateOf(it) }
)

/** Keeps a download failure and its file's Uri (saved as a String) across recreation. */
val UploadErrorSaver = Saver<MutableState<Pair<Exception, Uri?>?>, Pair<Exception, String?>>(
    save = { state -> state.value?.let { (e, uri) -> e to uri?.toString() } },
    restore = { (e, uri) -> mutableStateOf(e to uri?.let(Uri::parse)) }
)
