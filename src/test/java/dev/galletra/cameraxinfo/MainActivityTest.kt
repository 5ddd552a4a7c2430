/*
 * Runs MainActivity under Robolectric with two shadow cameras and checks what the screen shows,
 * sends and keeps. Network tests either start the upload server from stubs as a separate java
 * process on the port in upload_server, or bind their own HttpServer on that port, so the app's
 * real HTTP code runs against them. Downloads answer the file picker with a DocumentStore uri.
 */
package dev.galletra.cameraxinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.provider.DocumentsContract
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import dev.galletra.cameraxinfo.ui.components.CameraCardTexts
import dev.galletra.cameraxinfo.ui.components.DataBrowserBackIcon
import dev.galletra.cameraxinfo.ui.components.DataBrowserSortIcon
import dev.galletra.cameraxinfo.ui.components.SortMode
import java.io.File
import java.io.FileNotFoundException
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipInputStream
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import stubs.DocumentStore

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Gives each test a fresh folder for the server's storage, removed afterwards, so uploads
     * never carry over from one test to the next.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private var server: Process? = null

    /**
     * Looked up on every use because scenario.recreate() replaces the activity, and a kept
     * reference would read the old instance's model. onActivity runs its block before returning,
     * so current is set.
     */
    private val activity: MainActivity
        get() {
            lateinit var current: MainActivity
            scenario.onActivity { current = it }
            return current
        }

    private fun str(id: Int, vararg args: Any) = context.getString(id, *args)

    @Before
    fun start() {
        // The cameras must exist before launch because onCreate reads cameraIdList only once. Here
        // camera "0" faces back and camera "1" faces front.
        val cameras = shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            cameras.addCamera(id, characteristics)
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun stop() {
        // Waiting for the process to end frees the port before the next test's server binds it.
        server?.destroy()
        server?.waitFor()
        scenario.close()
    }

    /** Starts stubs/UploadServer.java on the setting's port with these uploads stored. */
    private fun startServer(vararg uploads: String) {
        val folder = tmp.newFolder()
        // Upload i is stored as i.json, so two uploads give 0.json and 1.json, and the server's
        // sort by name returns them in that order.
        uploads.forEachIndexed { i, upload -> File(folder, "$i.json").writeText(upload) }
        // The port written in the upload_server address; an address without a port would give -1.
        val port = Uri.parse(str(R.string.upload_server)).port.toString()
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The java launcher runs the single source file directly and resolves its path against the
        // working directory. Merging stderr into stdout puts any start failure on the stream that
        // is read next.
        server = ProcessBuilder(java, "stubs/UploadServer.java", port, folder.path).redirectErrorStream(true).start()
        // Blocks until the server prints its first line, which comes after start(), so the port is
        // open before the test goes on.
        server!!.inputStream.bufferedReader().readLine()
    }

    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun assertButtonsEnabled() {
        rule.onNodeWithText(str(R.string.dont_browse)).assertIsEnabled()
        rule.onNodeWithText(str(R.string.browse_upload)).assertIsEnabled()
    }

    /** Taps Download in the browse panel and answers the file picker with a DocumentStore uri. */
    private fun download(): Uri {
        Robolectric.setupContentProvider(DocumentStore::class.java, DocumentStore.AUTHORITY)
        rule.onNodeWithText(str(R.string.browse_upload)).performClick()
        rule.onNodeWithText(str(R.string.download)).performScrollTo().performClick()
        // The app asked for a new document, and Robolectric records the intent here instead of
        // showing a picker.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        val uri = DocumentsContract.buildDocumentUri(DocumentStore.AUTHORITY, "uploads.zip")
        // Delivers the result as the picker would, with the document id uploads.zip, which
        // DocumentStore keeps under the cache folder.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        return uri
    }

    @Test
    fun startShowsTheUploadCardWithBothCameras() {
        rule.onNodeWithText(str(R.string.upload)).assertExists()
        // For the cameras set up in start this is {"0":1,"1":0}: back is 1 and front is 0.
        val cameras = activity.model.currentCharacteristics.value!!
        assertEquals(2, cameras.length())
        assertEquals(CameraCharacteristics.LENS_FACING_BACK, cameras.getInt("0"))
        assertEquals(CameraCharacteristics.LENS_FACING_FRONT, cameras.getInt("1"))
    }

    @Test
    fun dataBrowserIconsAndCameraCardTextsShowTheirStrings() {
        val mode = mutableStateOf(SortMode.NAME)
        scenario.onActivity {
            it.setContent {
                Column {
                    DataBrowserBackIcon()
                    DataBrowserSortIcon(mode.value)
                    CameraCardTexts.run {
                        listOf(
                            logicalSensorDesc, physicalSensors, physicalSensorsDesc,
                            extensionSupport, extensionSupportDesc
                        ).forEach { text -> text() }
                    }
                }
            }
        }
        rule.onNodeWithContentDescription(str(R.string.back)).assertExists()
        rule.onNodeWithContentDescription(str(R.string.sort_by_name)).assertExists()
        rule.onNodeWithContentDescription(str(R.string.sort_by_count)).assertDoesNotExist()
        // Changing the state recomposes the sort icon, so the count description replaces the name
        // one.
        mode.value = SortMode.COUNT
        rule.onNodeWithContentDescription(str(R.string.sort_by_count)).assertExists()
        rule.onNodeWithContentDescription(str(R.string.sort_by_name)).assertDoesNotExist()
        for (id in listOf(R.string.logical_sensor_desc, R.string.physical_sensors, R.string.physical_sensors_desc,
                R.string.extension_support, R.string.extension_support_desc)) {
            rule.onNodeWithText(str(id)).assertExists()
        }
    }

    @Test
    fun directUploadSendsTheCamerasAndShowsSuccess() {
        startServer()
        rule.onNodeWithText(str(R.string.dont_browse)).performClick()
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == str(R.string.success) }
        // The server started empty, so its GET answer holds exactly the one upload just sent.
        val uploads = JSONArray(URL(str(R.string.upload_server)).readText())
        assertEquals(1, uploads.length())
        assertEquals(activity.model.currentCharacteristics.value.toString(), uploads.get(0).toString())
        rule.onNode(isDialog()).assertDoesNotExist()
    }

    @Test
    fun noConnectionDialogSurvivesRecreationAndOkClosesIt() {
        rule.onNodeWithText(str(R.string.dont_browse)).performClick()
        // The message is formatted with an empty argument and matched as a substring.
        waitForText(str(R.string.error_no_connection, ""))
        // The error dialog comes back after recreation because ResultSaver keeps an ErrorResult.
        scenario.recreate()
        rule.onNodeWithText(str(R.string.error_no_connection, ""), substring = true).assertExists()
        rule.onNodeWithText(str(R.string.ok)).performClick()
        rule.onNode(isDialog()).assertDoesNotExist()
        assertButtonsEnabled()
    }

    @Test
    fun uploadCutByRecreationClosesItsDialogAndARefusedOneShowsTheOtherError() {
        val port = Uri.parse(str(R.string.upload_server)).port
        val answer = CountDownLatch(1)
        // A server on the same port that holds every request until the latch opens, then answers
        // 500. With no executor set, HttpServer handles requests one at a time on its own thread.
        val refusing = HttpServer.create(InetSocketAddress("localhost", port), 0)
        refusing.createContext("/") { answer.await(); it.sendResponseHeaders(500, -1); it.close() }
        refusing.start()
        try {
            rule.onNodeWithText(str(R.string.dont_browse)).performClick()
            waitForText(str(R.string.uploading))
            // Recreation cancels the running upload. Uploading isn't saved, so the new screen
            // shows no dialog and takes a new tap.
            scenario.recreate()
            rule.onNode(isDialog()).assertDoesNotExist()
            assertButtonsEnabled()
            rule.onNodeWithText(str(R.string.dont_browse)).performClick()
            // The second request waits behind the first handler; opening the latch frees both, and
            // each one gets a 500.
            answer.countDown()
            // The 500 fails the check in uploadResults, and that check's message fills the
            // error_other text.
            waitForText(str(R.string.error_other, "The server answered 500"))
        } finally {
            // Opens the latch even if an assertion failed first, so no handler is still blocked
            // when the server stops.
            answer.countDown()
            refusing.stop(0)
        }
        rule.onNodeWithText(str(R.string.ok)).performClick()
        rule.onNode(isDialog()).assertDoesNotExist()
    }

    @Test
    fun browsePanelShowsTheLinksAndOpensThem() {
        rule.onNodeWithContentDescription(str(R.string.show_browse_methods)).assertExists()
        rule.onNodeWithText(str(R.string.browse_upload)).performClick()
        rule.onNodeWithContentDescription(str(R.string.hide_browse_methods)).assertExists()
        for (id in listOf(R.string.upload_options, R.string.upload_options_text, R.string.upload_options_text_2,
                R.string.github, R.string.twitter, R.string.patreon, R.string.website)) {
            rule.onNodeWithText(str(id)).assertExists()
        }
        // The button may lie below the visible part of the scrolling column, so it is scrolled
        // into view before the tap.
        rule.onNodeWithText(str(R.string.github)).performScrollTo().performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://github.com/", intent.dataString)
        rule.onNodeWithText(str(R.string.browse_upload)).performScrollTo().performClick()
        rule.onNodeWithText(str(R.string.upload_options)).assertDoesNotExist()
    }

    @Test
    fun downloadWritesEachStoredUploadIntoTheZip() {
        // The server's GET will answer [{"0":1},{"1":0}], so the zip should hold upload_1.json and
        // upload_2.json with these texts.
        startServer("""{"0":1}""", """{"1":0}""")
        val uri = download()
        fun entries() = ZipInputStream(context.contentResolver.openInputStream(uri)).use { zip ->
            generateSequence { zip.nextEntry }.map { zip.readBytes().decodeToString() }.toList()
        }
        // The zip fills in while the test waits and can't be read until its stream is closed, so a
        // failed read counts as not done yet.
        rule.waitUntil(10_000) { runCatching { entries().size == 2 }.getOrDefault(false) }
        assertEquals(listOf("""{"0":1}""", """{"1":0}"""), entries())
        rule.waitForIdle()
        assertButtonsEnabled()
    }

    @Test
    fun failedDownloadErrorSurvivesRecreationAndOkDeletesThePartlyWrittenFile() {
        // No server runs, so the download fails after the zip file has already been created.
        val uri = download()
        // Formatting with "|" and cutting the text there leaves the part of the message before its
        // argument, which is matched as a substring.
        waitForText(str(R.string.error_downloading, "|").substringBefore("|"))
        context.contentResolver.openInputStream(uri)!!.close()
        // UploadErrorSaver brings back the error with its uri, so OK still knows which file to
        // remove.
        scenario.recreate()
        rule.onNodeWithText(str(R.string.ok)).performClick()
        // Of DocumentStore's methods, only call removes a file, and opening a missing file for
        // reading throws FileNotFoundException.
        assertThrows(FileNotFoundException::class.java) { context.contentResolver.openInputStream(uri) }
        rule.onNode(isDialog()).assertDoesNotExist()
    }
}
