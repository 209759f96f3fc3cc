/*
 * Stand-in for the story module's template list (outside code, not served here). It reads the
 * story templates (layout_collage.json) through the home module's CreativeCollageFactory and shows
 * the categories as tabs and the chosen category's template thumbnails. A tap on a template (or the
 * template preselected by setSelectTab / setSelectTabItem, opened once the data arrives) opens the
 * story editor given by getIntentStart, after showAdsWithTime; a locked category (type other than 0)
 * first asks the app for a rewarded video. The editor's RESULT_OK (with MSTORY_PATH_SUCCESS) is
 * handed on to this screen's caller.
 */
package g3.modulestory.activity.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

import g3.module.homeframe.data.entity.story.ListStory
import g3.module.homeframe.data.remote.CreativeCollageFactory
import g3.modulestory.R
import g3.modulestory.activity.StoryMainActivity
import g3.modulestory.callback.IStoryFrameVideoAdsCallBack

open class StoryModuleListTemplateActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_STORY_EDITOR = 8002
    }

    private var callBackVideoAds: IStoryFrameVideoAdsCallBack? = null
    private var selectTab = -1
    private var selectItem = -1
    private var categories: List<ListStory> = emptyList()
    private val unlocked = HashSet<Int>()
    private lateinit var tabs: LinearLayout
    private lateinit var templates: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_list_template)
        tabs = findViewById(R.id.storyListTabs)
        templates = findViewById(R.id.storyListTemplates)
        // Loaded once the screen has started, so the caller's preselection is set by then.
        Handler(Looper.getMainLooper()).post {
            CreativeCollageFactory(this) { data ->
                categories = data[0].data?.list ?: emptyList()
                showTab(if (selectTab in categories.indices) selectTab else 0)
                if (selectItem in templatesOf(selectTab).indices) open(selectTab, selectItem)
                selectItem = -1
            }.checkCacheSky()
        }
    }

    fun setCallBackVideoAdsStory(callBack: IStoryFrameVideoAdsCallBack) {
        callBackVideoAds = callBack
    }

    fun setSelectTabItem(position: Int) {
        selectItem = position
    }

    fun setSelectTab(idTab: Int) {
        selectTab = idTab
    }

    open fun showAdsWithTime(afterShowAds: () -> Unit) = afterShowAds()

    open fun getIntentStart(context: Context): Intent = Intent(context, StoryMainActivity::class.java)

    private fun templatesOf(tab: Int) = categories.getOrNull(tab)?.listData ?: emptyList()

    private fun showTab(tab: Int) {
        selectTab = tab
        tabs.removeAllViews()
        categories.forEachIndexed { index, category ->
            tabs.addView(TextView(this).apply {
                text = category.nameEn
                setPadding(32, 24, 32, 24)
                setTextColor(if (index == tab) Color.WHITE else Color.DKGRAY)
                setBackgroundColor(if (index == tab) Color.parseColor("#3F51B5") else Color.TRANSPARENT)
                setOnClickListener { showTab(index) }
            })
        }
        templates.removeAllViews()
        templatesOf(tab).forEachIndexed { index, template ->
            templates.addView(ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 480)
                setBackgroundColor(Color.LTGRAY)
                Glide.with(this).load(template.thumbnailImage).into(this)
                setOnClickListener { open(tab, index) }
            })
        }
    }

    private fun open(tab: Int, item: Int) {
        if (categories[tab].type != 0 && tab !in unlocked) {
            callBackVideoAds?.onWatchVideoCateClick {
                unlocked.add(tab)
                open(tab, item)
            }
            return
        }
        showAdsWithTime {
            val intent = getIntentStart(this).putExtra(StoryMainActivity.KEY_TEMPLATE_IMAGE, templatesOf(tab)[item].thumbnailImage)
            startActivityForResult(intent, REQUEST_STORY_EDITOR)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_STORY_EDITOR && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
