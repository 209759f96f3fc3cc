/*
 * Tells the user that the photo was made smaller to fit the device before its hair was coloured.
 */
package com.example.libhaircolor.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.example.libhaircolor.R

class DiaLogCheckHuaweiPo : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.hair_size_limit)
            .setPositiveButton(android.R.string.ok, null).create()
}
