/*
 * Checks the shared UI helpers on a bare activity: the custom confirm alert, which runs the chosen
 * button's action and dismisses itself, and the font-taking views, which get their typeface from a
 * layout attribute.
 */
package com.talridor.delivery_shop_5ka.ui

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.databinding.AlertInfoWithTextBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UiTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun customAlertRunsTheChosenActionAndCloses() {
        val ran = mutableListOf<String>()
        // The alert is shown as not cancelable, so the back key and taps outside it don't close
        // it.
        showCustomAlert(activity, "Delete the card?", "Delete", "Keep", { ran += "main" }, { ran += "cancel" })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Delete the card?", dialog.findViewById<TextView>(R.id.mainTextCustomAlertTextView).text)
        assertEquals("Keep", dialog.findViewById<TextView>(R.id.buttonCancelCustomAlertTextView).text)
        dialog.findViewById<TextView>(R.id.buttonMainCustomAlertTextView).performClick()
        assertEquals(listOf("main"), ran)
        assertFalse(dialog.isShowing)

        // No cancel action is given here, so the cancel button only dismisses and the list of run
        // actions stays as it was.
        showCustomAlert(activity, "Log out?", "Yes", "No", { ran += "main" })
        val second = ShadowAlertDialog.getLatestAlertDialog()
        second.findViewById<TextView>(R.id.buttonCancelCustomAlertTextView).performClick()
        assertEquals(listOf("main"), ran)
        assertFalse(second.isShowing)

        // With a null context nothing is shown and nothing throws: the latest dialog is still the
        // second one.
        showCustomAlert(null, "nothing", "a", "b", { ran += "main" })
        assertEquals(second, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun fontableViewsTakeTheFontOfTheirAttribute() {
        // The inflated layout sets the font by attribute. Views made in code with no attribute
        // keep another typeface, yet the button still turns all-caps off.
        val alert = AlertInfoWithTextBinding.inflate(LayoutInflater.from(activity))
        val fromAsset = Typeface.createFromAsset(activity.assets, "fonts/DejaVuSans.ttf")
        assertEquals(fromAsset, alert.infoAlertTextView.typeface)
        assertEquals(fromAsset, alert.infoAlertButton.typeface)
        assertFalse(alert.infoAlertButton.isAllCaps)
        assertNotEquals(fromAsset, FontableTextView(activity).typeface)
        assertFalse(FontableButton(activity).isAllCaps)
    }
}
