/*
 * Builds a modal confirmation dialog with no title from a layout and forwards its two buttons to
 * the caller's callback, closing the dialog after either one.
 */
package sg.cylera.sdkosp.ui.helper

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView

import sg.cylera.sdkosp.R

object DialogHelper {

    interface OnDialogClickLister {
        fun onPositiveBtnClick()
        fun onNegativeBtnClick()
    }

    @JvmStatic
    fun showArConfirmAlertDialog(
        context: Context,
        nDialogClickLister: OnDialogClickLister
    ) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside taps cannot close it, so only the two buttons end the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ar_confirm_alert_dialog_layout)
        // Both ids must resolve to TextViews in this layout, or the cast throws.
        val yesBtn = dialog.findViewById<View>(R.id.confirm_tv) as TextView
        val noBtn = dialog.findViewById<View>(R.id.cancel_tv) as TextView
        // The callback runs before dismissal, while the dialog is still showing.
        yesBtn.setOnClickListener {
            nDialogClickLister?.onPositiveBtnClick()
            dialog.dismiss()
        }
        noBtn.setOnClickListener {
            nDialogClickLister?.onNegativeBtnClick()
            dialog.dismiss()
        }
        dialog.show()
    }
}
