package g3.pictureinpicture.utils

import g3.photoframed.MenuTestSupport.await
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storagehost.StorageServer

/** IpManage against the IP-location stand-in, answering from a table each test writes. */
@RunWith(RobolectricTestRunner::class)
class IpManageTest {
    /** The country IpManage reports for this machine's address, or "error" from its error path. */
    private fun locate(table: String): String? {
        val server = StorageServer.start(Files.createTempDirectory("storage").toFile().also { File(it, "ip-country.csv").writeText(table) }, 0)
        System.setProperty("iplocation.host", server.url())
        try {
            var result: String? = null
            IpManage().getLocationIp({ result = it }, { result = "error" })
            await { result != null }
            return result
        } finally {
            server.stop()
        }
    }

    @Test
    fun returnsTheCountryOfTheDeviceAddress() = assertEquals("VN", locate("0.0.0.0/0,VN"))

    @Test
    fun anAddressTheServiceDoesNotFindTakesTheErrorPath() = assertEquals("error", locate("# no ranges"))
}
