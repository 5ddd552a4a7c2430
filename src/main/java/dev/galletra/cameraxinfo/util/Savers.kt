package dev.galletra.cameraxinfo.util

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

/** Keeps an upload status across recreation; a null status saves nothing. */
val ResultSaver = Saver<MutableState<UploadResult?>, UploadResult>(
    save = { it.value },
    restore = { mutableStateOf(it) }
)

/** Keeps a download failure and its file's Uri (saved as a String) across recreation. */
val UploadErrorSaver = Saver<MutableState<Pair<Exception, Uri?>?>, Pair<Exception, String?>>(
    save = { state -> state.value?.let { (e, uri) -> e to uri?.toString() } },
    restore = { (e, uri) -> mutableStateOf(e to uri?.let(Uri::parse)) }
)
