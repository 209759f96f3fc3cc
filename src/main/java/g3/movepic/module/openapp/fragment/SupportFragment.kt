/*
 * First tutorial page: greets the user by the app's name. newInstance passes the name in the
 * arguments; without one, the app's label is shown.
 */
package g3.movepic.module.openapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import g3.movepic.module.openapp.R

class SupportFragment : Fragment() {

    companion object {
        private const val KEY_APP_NAME = "KEY_APP_NAME"

        fun newInstance(appName: String): SupportFragment {
            val fragment = SupportFragment()
            fragment.arguments = Bundle().apply { putString(KEY_APP_NAME, appName) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mp_openapp_layout_support_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appName = arguments?.getString(KEY_APP_NAME) ?: getString(R.string.app_name)
        view.findViewById<TextView>(R.id.mpOpenAppTextSupportTitle).text =
            getString(R.string.mp_openapp_support_title, appName)
    }
}
