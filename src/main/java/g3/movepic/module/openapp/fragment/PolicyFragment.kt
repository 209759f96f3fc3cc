/*
 * Second tutorial page: tells the user that the photos stay on the device.
 */
package g3.movepic.module.openapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import g3.movepic.module.openapp.R

class PolicyFragment : Fragment() {

    companion object {
        fun newInstance(): PolicyFragment = PolicyFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mp_openapp_layout_policy_fragment, container, false)
    }
}
