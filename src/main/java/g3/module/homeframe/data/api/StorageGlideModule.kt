/*
 * Glide's network loads (the thumbnail and frame image URLs built from the JSON's links) go through
 * OkHttp with StorageHost's interceptor, like the data factories'. Declared by a <meta-data> entry
 * with the value GlideModule in the manifest.
 */
package g3.module.homeframe.data.api

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import java.io.InputStream
import okhttp3.OkHttpClient

@Suppress("DEPRECATION")
class StorageGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder().addInterceptor(StorageHost.interceptor).build()
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
