/*
 * Story main screen that puts a small native ad into its ad container once the base class has
 * built the screen. It ignores back presses while a video ad is loading.
 */
package g3.photoframed.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.modulestory.activity.StoryMainActivity
import g3.photoframed.R

class PhotoStoryMainActivity : StoryMainActivity() {

    private var story_act_main_layout_ads: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the layout exists before findViewById looks up the ad
        // container.
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView(){
        story_act_main_layout_ads=findViewById(R.id.story_act_main_layout_ads)
        loadNativeAds()
    }


    private fun loadNativeAds(){
        // If the layout has no container, no ad is requested. Otherwise the loading view replaces
        // any previous children, and then the small native ad is requested into the same
        // container.
        if(story_act_main_layout_ads!=null){
            val loadingView = View.inflate(this, R.layout.layout_l, null)
            story_act_main_layout_ads?.removeAllViews()
            story_act_main_layout_ads?.addView(loadingView)
            InstanceConnectLibWithAds.loadAdsNative(story_act_main_layout_ads,InstanceConnectLibWithAds.nativeSmall)
        }

    }

    override fun onBackPressed() {
        // While the shared loading-video flag is true, back presses are swallowed.
        if (InstanceConnectLibWithAds.isShowLoadingVideo!!){
            return
        }else{
            super.onBackPressed()
        }
    }
}
