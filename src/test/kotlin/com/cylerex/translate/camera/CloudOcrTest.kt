/*
 * Checks recognition of Russian text through the cloud vision service. Each test points
 * vision.root.url at a local VisionServer or at an address where nothing answers, shoots a
 * Cyrillic picture with ru to es saved, and checks the success or failure state. forgetTheService
 * clears the property after each test, so later tests don't inherit the URL.
 */
package com.cylerex.translate.camera

import android.content.Context
import com.bramerel.translation.R
import com.cylerex.translate.launchCamera
import com.cylerex.translate.ocr.OcrDispatcher
import com.cylerex.translate.picture
import com.cylerex.translate.shoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.VisionServer

@RunWith(RobolectricTestRunner::class)
class CloudOcrTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun forgetTheService() {
        System.clearProperty("vision.root.url")
    }

    private fun shootRussian(): CameraFragment {
        // Without the cloud path switched on, the test would not reach the service at all.
        assertTrue(OcrDispatcher.googleOcrEnable)
        val fragment = launchCamera(context, picture(folder.root, "КРАСНАЯ МАШИНА", "СИНИЙ ДОМ СТОИТ"), "ru", "es")
        shoot(fragment)
        return fragment
    }

    @Test
    fun aRussianPictureIsRecognisedByTheCloudServiceAndShownWithItsOverlay() {
        val (server, url) = VisionServer.start()
        System.setProperty("vision.root.url", url)
        try {
            val fragment = shootRussian()
            assertEquals(CameraFragment.STATE_RESULT_FROM_CAMERA_SUCCESS, fragment.currentStatus)
            val result = fragment.mCompleteResult!!
            assertEquals(listOf("КРАСНАЯ МАШИНА", "СИНИЙ ДОМ СТОИТ"), result.ocrResult!!.blocks.map { it.text })
            // The engine has no Russian to Spanish pair, so each line keeps its text.
            assertEquals(listOf("КРАСНАЯ МАШИНА", "СИНИЙ ДОМ СТОИТ"), result.transResponse!!.result!!.texts)
            assertEquals(android.view.View.VISIBLE, fragment.binding.overlay.visibility)
        } finally {
            // The server stops with no delay even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun anUnreachableServiceEndsInTheFailureStateWithTheNetworkMessage() {
        // Port 9 on loopback is expected to refuse the connection, so recognition fails as it
        // would with no network.
        System.setProperty("vision.root.url", "http://127.0.0.1:9/")
        val fragment = shootRussian()
        assertEquals(CameraFragment.STATE_RESULT_FROM_CAMERA_FAIL, fragment.currentStatus)
        assertEquals(context.getString(R.string.network_unavailable), fragment.binding.failToastText.text.toString())
    }
}
