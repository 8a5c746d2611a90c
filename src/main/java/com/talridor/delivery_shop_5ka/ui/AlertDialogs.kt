/*
 * Shows a dialog built from the custom alert layout, filling in its message and both button texts.
 * Each button runs its action and then dismisses the dialog. The cancel action is optional, and a
 * null context makes the call do nothing.
 */
package com.talridor.delivery_shop_5ka.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater

import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.databinding.AlertCustomBinding

fun showCustomAlert(
    context: Context?, mainText: CharSequence, mainButtonText: CharSequence,
    cancelButtonText: CharSequence,
    mainAction: () -> Unit,
    cancelAction: (() -> Unit)? = null,
) {
    // With no context, nothing is inflated or shown.
    context?.let {
        val binding: AlertCustomBinding = AlertCustomBinding.inflate(LayoutInflater.from(context))
        val customAlert = AlertDialog
            .Builder(it, R.style.CustomAlertDialogTheme)
            .setView(binding.root)
            .setCancelable(false).create()

        binding.mainTextCustomAlertTextView.text = mainText
        binding.buttonMainCustomAlertTextView.text = mainButtonText
        binding.buttonCancelCustomAlertTextView.text = cancelButtonText
        binding.buttonCancelCustomAlertTextView.setOnClickListener {
            // With a null cancelAction, the cancel button only dismisses the dialog.
            cancelAction?.invoke()
            customAlert.dismiss()
        }
        binding.buttonMainCustomAlertTextView.setOnClickListener {
            mainAction()
            customAlert.dismiss()
        }
        customAlert.show()
    }
}
