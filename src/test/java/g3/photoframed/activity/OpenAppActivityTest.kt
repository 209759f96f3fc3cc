package g3.photoframed.activity

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import g3.libpermission.MyPermission
import g3.movepic.module.openapp.appinterface.OnOpenAppListener
import g3.photoframed.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The opening screen: its pages, the storage request on first use, and the folder the user saves. */
@RunWith(RobolectricTestRunner::class)
class OpenAppActivityTest {
    private val activity = Robolectric.buildActivity(OpenAppActivity::class.java).setup().get()
    private val pager = activity.findViewById<ViewPager>(R.id.mpOpenAppLayoutViewPage)
    private val request = shadowOf(activity).lastRequestedPermission

    private fun answer(result: Int) {
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsFourPagesAsksForStorageAndReportsTheFolderSaved() {
        for (page in 0..3) {
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull((pager.adapter!!.instantiateItem(pager, page) as Fragment).view)
        }
        pager.currentItem = 0
        assertArrayEquals(MyPermission.READ_WRITE_PERMISSIONS, request.requestedPermissions)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mpOpenAppButtonSave).visibility)

        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(3, pager.currentItem)

        val own = activity.onOpenAppListener!!
        val reported = ArrayList<String>()
        activity.onOpenAppListener = object : OnOpenAppListener by own {
            override fun onSaveClick(folderName: String, saveType: String) {
                reported.add(folderName)
                own.onSaveClick(folderName, saveType)
            }
        }
        val save = activity.findViewById<View>(R.id.mpOpenAppButtonSave)
        save.performClick()
        activity.findViewById<EditText>(R.id.mpOpenAppEditTextSave).setText(" Trips ")
        save.performClick()
        assertEquals(listOf("PhotoFrame", "Trips"), reported)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storageDeniedShowsTheConfirmPage() {
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(2, pager.currentItem)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mpOpenAppLayoutPolicy).visibility)
    }
}
