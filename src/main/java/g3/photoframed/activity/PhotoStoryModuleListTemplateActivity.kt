/*
 * Template list for stories that can open a preselected category and item from intent extras. When
 * an item is preselected, a progress dialog is shown, and starting the story main screen marks the
 * flow. On returning, if that dialog is still up, this screen dismisses it and finishes itself.
 * Watch-video requests go through InstanceConnectLibWithAds.showVideo, and timed ads are skipped.
 */
package g3.photoframed.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.modulestory.activity.ui.StoryModuleListTemplateActivity
import g3.modulestory.callback.IStoryFrameVideoAdsCallBack
import g3.photoframed.dialog.DialogProgress

class PhotoStoryModuleListTemplateActivity : StoryModuleListTemplateActivity() {
    private var dialogProgress: DialogProgress? = null
    private var isStartMain = false

    /**
     * -1 means no item was preselected, and it is the default when the extra is absent.
     */
    var positionItem = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogProgress = DialogProgress(this)
        setCallBackVideoAdsStory(object :IStoryFrameVideoAdsCallBack{
            override fun onWatchVideoCateClick(funCallAfterFinishWatchVideoAds: () -> Unit) {
                InstanceConnectLibWithAds.showVideo{
                    funCallAfterFinishWatchVideoAds()
                }

            }
        })

        // Both extras default to -1. For example, category 2 and item 5 select tab 2 with item 5
        // and show the progress dialog.
        val idTab = intent.getIntExtra("KEY_SELECT_CATE_CREATIVE_STORY",-1)
        positionItem = intent.getIntExtra("KEY_SELECT_CATE_CREATIVE_STORY_ITEM",-1)
        setSelectTabItem(positionItem)
        setSelectTab(idTab)

        if(positionItem!=-1){

            dialogProgress?.showDialog()?.show()
        }
    }

    override fun showAdsWithTime(afterShowAds: () -> Unit) {

        // Runs the continuation at once, so no ad is shown before proceeding.
        afterShowAds.invoke()
    }

    override fun getIntentStart(context: Context): Intent {

        // Only a preselected flow sets isStartMain, which onResume checks before closing this
        // screen.
        if(positionItem!=-1){

            isStartMain=true
        }
        return Intent(context, PhotoStoryMainActivity::class.java)
    }

    override fun onResume() {
        super.onResume()
        // onCreate always assigns dialogProgress before onResume runs, so the non-null assertion
        // holds here.
        if(dialogProgress!!.isShowing&&isStartMain){

            dialogProgress!!.showDialog().dismiss()
            finish()
        }
    }

}
