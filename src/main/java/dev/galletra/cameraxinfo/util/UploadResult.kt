/*
 * Each upload step is one value. Being Serializable lets ResultSaver keep an ErrorResult,
 * exception included, in saved state.
 */
package dev.galletra.cameraxinfo.util

import java.io.Serializable

/** The status of an upload. e is the failure, if there is one. */
sealed class UploadResult(val e: Exception? = null) : Serializable {
    data object Preparing : UploadResult()
    data object Uploading : UploadResult()
    data object Success : UploadResult()
    class ErrorResult(e: Exception?) : UploadResult(e)
}
