/*
 * Dialog fragment whose dialog is a Material BottomSheetDialog with the fragment's theme; creating
 * it without an attached context throws NullPointerException.
 */
package com.stone.dudufreightdriver.common.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BottomSheetDialogFragmentView : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context ?: throw NullPointerException(), theme)
    }
}
