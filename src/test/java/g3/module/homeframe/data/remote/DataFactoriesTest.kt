package g3.module.homeframe.data.remote

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.orhanobut.hawk.Hawk
import g3.module.homeframe.data.entity.frameclassic.BaseFrame
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataFactoriesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun hawk() {
        Hawk.init(context).build()
    }

    @Test
    fun classicFramesComeFromHawkCacheAndCountTheUse() {
        val cached = BaseFrame().apply { startLink = "cached" }
        Hawk.put("CreativeFrameFolderClassic", arrayListOf(cached))
        val delivered = ArrayList<ArrayList<BaseFrame>>()

        ClassicFrameFactory(context) { delivered.add(it) }.checkCacheSky()

        assertEquals(1, delivered.size)
        assertEquals("cached", delivered[0][0].startLink)
        val prefs = context.getSharedPreferences("CreativeFrameTimeClassic", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("CreativeFrameTimeClassic", -1))
    }
}
