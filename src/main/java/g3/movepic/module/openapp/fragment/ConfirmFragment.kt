/*
 * Third tutorial page: tells the user why the app asks for the photo and camera permissions.
 */
package g3.movepic.module.openapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import g3.movepic.module.openapp.R

class ConfirmFragment : Fragment() {

    companion object {
        fun newInstance(): ConfirmFragment = ConfirmFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mp_openapp_layout_confirm_fragment, container, false)
    }
}
