/*
 * Robolectric tests of the contrast screen, which lists each OCR line beside its translation and
 * offers an editor that retranslates edited text. openContrast photographs a picture of two fixed
 * lines, clicks torchSelector, and builds ContrastActivity from the intent the camera activity
 * then started, so the screen works on a real result. Expected translations are computed by
 * calling apertium for eng-spa directly. One test points translator.command at a missing path to
 * make translation fail, and the property is cleared after each test.
 */
package com.cylerex.translate.ocr.result

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.bramerel.translation.R
import com.bramerel.translation.databinding.ContrastEditLayoutBinding
import com.bramerel.translation.databinding.ContrastItemBinding
import com.cylerex.translate.apertium
import com.cylerex.translate.idleUntil
import com.cylerex.translate.launchCamera
import com.cylerex.translate.picture
import com.cylerex.translate.shoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContrastTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val lines = listOf("The red car is fast", "The blue house is big")

    @After
    fun engineBack() {
        // With the property gone, the translation link falls back to the apertium command.
        System.clearProperty("translator.command")
    }

    /** Translates a picture on the camera screen and opens the contrast screen from its result. */
    private fun openContrast(): ContrastActivity {
        // The two lines are spread into picture's vararg, one text line each.
        val camera = launchCamera(context, picture(folder.root, *lines.toTypedArray()))
        shoot(camera)
        camera.binding.torchSelector.performClick()
        // The intent is null if the click started no activity, and buildActivity would then start
        // the screen without the result.
        val intent = shadowOf(camera.requireActivity()).nextStartedActivity
        val contrast = Robolectric.buildActivity(ContrastActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return contrast
    }

    private fun navHost(activity: ContrastActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.contrast_nav_host) as NavHostFragment

    private fun openEditor(activity: ContrastActivity): ContrastEditLayoutBinding {
        activity.findViewById<TextView>(R.id.menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's primary navigation fragment is the destination now shown; bind looks its
        // views up by id and fails if that destination is not the edit layout.
        return ContrastEditLayoutBinding.bind(navHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView())
    }

    /**
     * Reads the first item of the clipboard; the !! fails when nothing has been copied.
     */
    private fun clip() = context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun theListShowsEachLineWithItsTranslationAndCopiesARow() {
        val activity = openContrast()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contrast)
        assertEquals(lines.size, list.adapter!!.itemCount)
        // Position 1 is the second line; the holder is null if that row was not laid out.
        val row = ContrastItemBinding.bind(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals(lines[1], row.source.text)
        assertEquals(apertium("eng-spa", lines[1]), row.target.text)
        row.icCopy.performClick()
        // A copied row is its source line, a newline, then its translation.
        assertEquals("${lines[1]}\n${apertium("eng-spa", lines[1])}", clip())
        assertEquals(context.getString(R.string.copied_toast_contrast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEditedLineIsTranslatedAgain() {
        val editor = openEditor(openContrast())
        assertEquals(lines.joinToString("\n"), editor.sourceEdit.text.toString())
        assertEquals(lines.joinToString("\n") { apertium("eng-spa", it) }, editor.targetText.text.toString())
        assertTrue(editor.sourceEdit.hasFocus())
        // Its keyboard's action is Done, whatever action the box is given.
        editor.sourceEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // onCreateInputConnection fills the EditorInfo that a keyboard would receive.
        val keyboard = EditorInfo().also { editor.sourceEdit.onCreateInputConnection(it) }
        // The mask keeps only the action bits, so flags set alongside the action don't affect the
        // comparison.
        assertEquals(EditorInfo.IME_ACTION_DONE, keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
        editor.sourceEdit.setText("The green car\nThe blue house")
        editor.contrastEdit.performClick()
        val expected = apertium("eng-spa", "The green car") + "\n" + apertium("eng-spa", "The blue house")
        // The translation arrives later, after the external command has run, so the test waits for
        // the text rather than reading it at once.
        idleUntil { editor.targetText.text.toString() == expected }
        // Unfocused, the same button opens the keyboard on the source box again.
        assertTrue(!editor.sourceEdit.hasFocus())
        editor.contrastEdit.performClick()
        assertTrue(editor.sourceEdit.hasFocus())
        editor.targetCopy.performClick()
        assertEquals(expected, clip())
    }

    @Test
    fun aFailedTranslationShowsTheToastAndTheToolbarsLeadBack() {
        val activity = openContrast()
        val editor = openEditor(activity)
        // Set only after the screen has opened, so the first translation ran normally; starting
        // the missing command fails and the translation's Observable errors.
        System.setProperty("translator.command", "/nonexistent/engine")
        editor.contrastEdit.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.translate_fail) }

        // The toolbar's navigation button leads back to the list, whose own closes the screen.
        editor.toolbar.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.contrast_sentence_fragment, navHost(activity).navController.currentDestination!!.id)
        activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar).getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }
}
