/*
 * Moves data between the app and the upload server, whose address both functions read from
 * resources. uploadResults posts the camera JSON off the main thread. uploadFile fetches every
 * stored upload and packs the uploads into a zip at a given uri. Both catch Exception and report
 * through MutableState instead of throwing, so composables that show that state redraw as it
 * changes.
 */
package dev.galletra.cameraxinfo.ui.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import dev.galletra.cameraxinfo.R
import dev.galletra.cameraxinfo.util.UploadResult
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the characteristics to the upload server, reporting each step in uploadStatus: Preparing,
 * Uploading, then Success, or ErrorResult with the failure.
 */
suspend fun uploadResults(
    context: Context,
    characteristics: JSONObject,
    uploadStatus: MutableState<UploadResult?>
) {
    uploadStatus.value = UploadResult.Preparing
    try {
        // The body is built before the switch to IO; for the cameras {"0":1,"1":0} it is those 13
        // bytes of UTF-8.
        val body = characteristics.toString().toByteArray()
        uploadStatus.value = UploadResult.Uploading
        // Android forbids network calls on the main thread, so the connection is opened and
        // answered on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val connection = URL(context.getString(R.string.upload_server))
                .openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body) }
            // Any status but 200, even another 2xx, throws IllegalStateException. Its message,
            // such as "The server answered 500", ends up in ErrorResult.
            check(connection.responseCode == HttpURLConnection.HTTP_OK) {
                "The server answered ${connection.responseCode}"
            }
        }
        uploadStatus.value = UploadResult.Success
    } catch (e: Exception) {
        uploadStatus.value = UploadResult.ErrorResult(e)
    }
}

/**
 * Downloads all uploads from the upload server into a zip at uri, one entry per upload, while
 * isDownloading is true. A failure goes to uploadErrorToShow with the uri of the partly written file.
 */
fun uploadFile(
    context: Context,
    uri: Uri,
    isDownloading: MutableState<Boolean>,
    uploadErrorToShow: MutableState<Pair<Exception, Uri?>?>
) {
    isDownloading.value = true
    try {
        // Opening the stream creates or truncates the document before anything is fetched, so a
        // failed download still leaves a file at uri. Closing the zip at the end of use writes its
        // directory, and until then the file can't be read as a zip.
        ZipOutputStream(context.contentResolver.openOutputStream(uri)).use { zip ->
            val uploads = JSONArray(URL(context.getString(R.string.upload_server)).readText())
            for (i in 0 until uploads.length()) {
                // Entries count from 1, so the array's element 0 goes to upload_1.json.
                zip.putNextEntry(ZipEntry("upload_${i + 1}.json"))
                zip.write(uploads.get(i).toString().toByteArray())
            }
        }
    } catch (e: Exception) {
        uploadErrorToShow.value = e to uri
    }
    isDownloading.value = false
}
