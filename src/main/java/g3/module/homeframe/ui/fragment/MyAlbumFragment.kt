/*
 * Shows the user's own album as a horizontal photo strip, plus an ad slot and a row of
 * settings-style buttons. The photo loader lists device folders, and only the folder whose name
 * matches the host activity's nameSave1 fills the list. The adapter shares that list. Every button
 * and item tap casts the activity to HomePhotoFrame and forwards to its onHomeHdPhotoListener.
 * Nothing happens when that listener is null.
 */
package g3.module.homeframe.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.jiajunhui.xapp.medialoader.MediaLoader
import com.jiajunhui.xapp.medialoader.bean.PhotoItem
import com.jiajunhui.xapp.medialoader.bean.PhotoResult
import com.jiajunhui.xapp.medialoader.callback.OnPhotoLoaderCallBack
import g3.module.homeframe.R
import g3.module.homeframe.ui.activity.HomePhotoFrame
import g3.module.homeframe.ui.adapter.HomeMyAlbumAdapter
import g3.module.homeframe.utils.ConstantFilter
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import kotlinx.android.synthetic.main.fragment_my_album.*
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class MyAlbumFragment : Fragment(){

    /**
     * The adapter holds this same list instance, so its contents are changed in place with clear
     * and addAll rather than by reassigning, and the adapter is then notified.
     */
    private var listPhotoMyAlbum = arrayListOf<PhotoItem>()
    /**
     * This stays null until initAdapterHomeOne runs, so the safe call in addDataMyAlbum only
     * updates the list if it is called earlier.
     */
    private var homeMyAlbumAdapter : HomeMyAlbumAdapter? =null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_my_album, container, false)
    }

    /**
     * The adapter is built before requestAlbum starts, so photos delivered by the loader callback
     * always have an adapter to notify.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initAdapterHomeOne()

        if (ConstantFilter.premium) {
            layoutAdsDiscovery.visibility = View.GONE
        }

        // The native ad request runs whatever the premium flag is; only the visibility of
        // layoutAdsDiscovery above depends on it.
        InstanceConnectLibWithAds.loadAdsNative(llViewAdsPersonal, InstanceConnectLibWithAds.native180)
        requestAlbum()
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(llViewAlbumIsEmpty, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                (activity as HomePhotoFrame).onHomeHdPhotoListener?.onPhotoEditor()
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(llFeedback, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                (activity as HomePhotoFrame).onHomeHdPhotoListener?.onFeedback()
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(txtSizeSeaMore, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                (activity as HomePhotoFrame).onHomeHdPhotoListener?.onViewAll()
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(llPolicy, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                (activity as HomePhotoFrame).onHomeHdPhotoListener?.onPrivacy()
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(llRateApp, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                (activity as HomePhotoFrame).onHomeHdPhotoListener?.onRate()
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(llCheckUpdate, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                (activity as HomePhotoFrame).onHomeHdPhotoListener?.onRate()
            }
        })
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(llViewRestore, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                (activity as HomePhotoFrame).onHomeHdPhotoListener?.restorePremium()
            }
        })

    }


    /**
     * The loader's folders are scanned in their given order. The first folder whose name equals
     * nameSave1 has its items delivered, and the return stops the scan. For example, with folders
     * Camera and X and nameSave1 equal to X, only X's items are shown. If the result is null or no
     * folder matches, the list is left untouched and the empty-state view stays visible.
     */
    fun requestAlbum() {
        if (activity!= null){
            MediaLoader.getLoader().loadPhotos(activity, object : OnPhotoLoaderCallBack {
                override fun onResult(photoResult: PhotoResult?) {
                    if (photoResult != null) {
                        for (i in 0 until photoResult.folders.size) {
                            val folder = photoResult.folders[i]
                            if (folder != null) {
                                val name = folder.name
                                // A fragment detached meanwhile has no activity, so no folder matches.
                                val nameSave1 = (activity as? HomePhotoFrame)?.getNameSave1()

                                // Show only the photos of the app's own saved folder
                                if (name != null) {
                                    if (name == nameSave1) {
                                        addDataMyAlbum(folder.items)
                                        return
                                    }
                                }
                            }
                        }
                    }

                }
            })
        }

    }


    /**
     * Lets code outside this fragment reach the ad container.
     */
    fun getLayoutAds(): LinearLayout {
        return layoutAdsDiscovery
    }



    /**
     * addAll copies the elements into the shared list, so later changes to the caller's list are
     * not reflected. An empty list leaves the empty-state view as it was.
     */
    fun addDataMyAlbum(it: MutableList<PhotoItem>) {
        listPhotoMyAlbum.clear()
        listPhotoMyAlbum.addAll(it)
        if (it.isNotEmpty()) {
            llViewAlbumIsEmpty?.visibility = View.GONE

        }
        homeMyAlbumAdapter?.notifyDataSetChanged()
    }


    private fun initAdapterHomeOne() {
        // This matters only when the list already holds photos from an earlier load at the time
        // the view is rebuilt.
        if (listPhotoMyAlbum.isNotEmpty()) {
            llViewAlbumIsEmpty?.visibility = View.GONE
        }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        rcViewAllPhoto.setHasFixedSize(true)
        rcViewAllPhoto.layoutManager = layoutManager
        // The position passed to showDetailImage indexes into listPhotoMyAlbum.
        homeMyAlbumAdapter = HomeMyAlbumAdapter(listPhotoMyAlbum) { pos, _ ->
            (activity as HomePhotoFrame).onHomeHdPhotoListener?.showDetailImage(pos)
        }
        rcViewAllPhoto.itemAnimator = DefaultItemAnimator()
        rcViewAllPhoto.adapter = homeMyAlbumAdapter

    }




    /**
     * The work is posted to a Handler on the calling thread's looper and runs 50 ms later.
     * Existing children are cleared first, so the container only ever holds the one view passed
     * in.
     */
    fun addView(it: LinearLayout) {
        Handler().postDelayed({
            if (llViewAdsPersonal.childCount > 0) {
                llViewAdsPersonal.removeAllViews()
            }
            // A view can only have one parent, so detach it first
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            llViewAdsPersonal.addView(it)
        }, 50)
    }




}
