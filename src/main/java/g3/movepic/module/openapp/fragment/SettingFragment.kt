/*
 * Shows the save-folder settings page: an EditText whose hint comes from a value shared in the
 * companion object, and two rows, "always" and "maybe", that act as one radio group. Taps on the
 * rows go through changeSelectedRadioButton, which keeps exactly one choice checked and
 * highlighted. The host reads the EditText through getIdText.
 */
package g3.movepic.module.openapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import g3.movepic.module.openapp.R

class SettingFragment : Fragment() {



    companion object {
        /**
         * The hint is written to the companion object, not to the fragment's arguments, so the
         * last call sets the hint for every instance.
         */
        fun newInstance(textHint: String): SettingFragment {
            val fragment = SettingFragment()
            titleHint = textHint
            return fragment
        }

        /**
         * This is the default hint until newInstance is first called.
         */
        var titleHint = "BipEditor"
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mp_openapp_layout_setting_fragment, container, false)
    }

    /**
     * This runs after onCreateView, so requireView already has the inflated layout. "Always"
     * starts out selected.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        changeSelectedRadioButton(
                requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomAlways),
                requireView().findViewById<TextView>(R.id.mpOpenAppTextViewAlways)
        )
        requireView()
                .findViewById<EditText>(R.id.mpOpenAppEditTextSave)
                .hint = titleHint
        onClick()
    }

    /**
     * Throws IllegalStateException when called before the view exists or after it is destroyed.
     */
    fun getIdText(): EditText {
        return requireView().findViewById<EditText>(R.id.mpOpenAppEditTextSave)
    }

    /**
     * The click listeners are on the row layouts, so tapping anywhere on a row selects its radio
     * button.
     */
    private fun onClick() {
        requireView()
                .findViewById<LinearLayout>(R.id.mpOpenAppLayoutSettingMaybe).setOnClickListener {
                    changeSelectedRadioButton(
                            requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomMaybe),
                            requireView().findViewById<TextView>(R.id.mpOpenAppTextViewMaybe)
                    )
                }
        requireView()
                .findViewById<LinearLayout>(R.id.mbOpenAppLayoutSettingAlways).setOnClickListener {
                    changeSelectedRadioButton(
                            requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomAlways),
                            requireView().findViewById<TextView>(R.id.mpOpenAppTextViewAlways)
                    )
                }

    }

    /**
     * Both options are first reset to unchecked with the color_A4A7CD text color, then the chosen
     * one is checked and recolored. For example, tapping "maybe" while "always" is on leaves only
     * "maybe" checked, with color_121652 text.
     */
    private fun changeSelectedRadioButton(
            selectedRadioButon: RadioButton,
            textView: TextView
    ) {
        requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomMaybe).isChecked = false
        requireView().findViewById<RadioButton>(R.id.mpOpenAppRadioBottomAlways).isChecked = false
        requireView()
                .findViewById<TextView>(R.id.mpOpenAppTextViewMaybe)
                .setTextColor(resources.getColor(R.color.color_A4A7CD))
        requireView()
                .findViewById<TextView>(R.id.mpOpenAppTextViewAlways)
                .setTextColor(resources.getColor(R.color.color_A4A7CD))
        selectedRadioButon.isChecked = true
        textView.setTextColor(resources.getColor(R.color.color_121652))
    }

}
