/*
 * Lets the user pick a creative photo frame on a two-page pager that cannot be swiped: page 0
 * lists frame categories and page 1 lists the frames of the chosen category. The category list
 * arrives asynchronously from CreativeFrameFactory, and the adapter is installed only once arrData
 * has been filled. Child fragments report clicks through onPassDataToActivity and read the chosen
 * category back through getDataFromActivity. A frame click checks storage permission, then uses a
 * folder already extracted on disk, or downloads and unzips the archive first. Every path ends in
 * finishActivityAndReturn, which either previews the frame over the launch photo or hands the
 * frame path back to the caller.
 */
package g3.photoframed.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.libpackfonts.ZipFileUtils;

import g3.libpermission.MyPermission;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.photoframed.AppConst;
import g3.photoframed.AppUtils;
import g3.photoframed.R;
import g3.photoframed.creativeframe.data.entities.ListPhotoFrame;
import g3.photoframed.creativeframe.data.remote.CreativeFrameFactory;
import g3.photoframed.creativeframe.utils.DownloadFile;
import g3.photoframed.custom.NonSwipeableViewPager;
import g3.photoframed.dialog.DialogCreativeFrame;
import g3.photoframed.enums.Redirect;
import g3.photoframed.enums.SortTabIcon;
import g3.photoframed.enums.TypePhotoEditor;
import g3.photoframed.fragment.FrameCreativeCategoryFragment;
import g3.photoframed.fragment.ListCreativeFrameFragment;
import g3.photoframed.interfaces.ICommunicateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.admob.MyAdMob;
import lib.mylibutils.UtilLibKotlin;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class  PhotoCreativeActivity extends BaseActivity implements ICommunicateActivity {

    @BindView(R.id.txtTitle)
    TextView textTitle;
    @BindView(g3.modulepip.R.id.btnBack)
    LinearLayout btnBack;
    @BindView(R.id.layoutAd)
    LinearLayout layoutAd;
    @BindView(R.id.rootLayoutLoadingAdLager)
    LinearLayout rootLayoutLoadingAdLager;

    private static final String TAG = "PhotoFrameActivity";
    public static final String MENU_GO_PHOTO_FRAME = "MENU_GO_PHOTO_FRAME";
    private static final int REQUEST_WRITE_STORAGE = 1212;
    private final String NameFileJson = "/frames_v2.json";
    /**
     * Fixed page count; getItem maps 0 to the category fragment and every other index to the frame
     * list.
     */
    private static final int MAX_PAGE = 2;
    public static final String KEY_BUNDLE_PATH_FILE = "KEY_BUNDLE_PATH_FILE";
    /**
     * Set on a frame click and read again in onRequestPermissionsResult once permission is
     * granted.
     */
    private ListPhotoFrame mPhotoFrameSelected;
    /**
     * Set on a category click and null before that; editor and the result branch of
     * finishActivityAndReturn dereference it, so a category must be chosen first.
     */
    private ListPhotoFrame mPhotoCategorySelected;
    /**
     * Index of the frame within its category; names both the cache subfolder and the downloaded
     * archive.
     */
    private int mPhotoFramePosition;

    /**
     * When false, gotoHome relaunches MenuActivity in a cleared task instead of only finishing.
     */
    private boolean isMenuGoPhotoFrame = true;
    @BindView(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;

    private String mJsonCached;
    /**
     * Filled once by the factory callback and passed to the category fragment.
     */
    private List<ListPhotoFrame> arrData = new ArrayList<>();

    private CreativeFrameFactory creativeFrameFactory;
    LinearLayout llAdsFrame;

    /**
     * Photo path from the launch intent; while it is empty, a chosen frame is returned to the
     * caller instead of being previewed.
     */
    public String pathFile = "";

    private DialogCreativeFrame dialogFrame;
    /**
     * -1 means no category is preselected; otherwise setFramesAdapter selects this index after the
     * adapter is set.
     */
    public int positionSelectTab = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);
        llAdsFrame = findViewById(R.id.llAdsFrame);

        Bundle bundle = getIntent().getExtras();
        // Without extras the defaults stay: return to the caller only, no photo, no preselection.
        if (bundle != null) {
            isMenuGoPhotoFrame = bundle.getBoolean(MENU_GO_PHOTO_FRAME, true);
            pathFile = bundle.getString(KEY_BUNDLE_PATH_FILE, "");
            pathFile = bundle.getString(KEY_BUNDLE_PATH_FILE, "");
            positionSelectTab = getIntent().getIntExtra("KEY_SELECT_CATE_CREATIVE_FRAME", -1);
        }
        setPageTitle(getString(R.string.text_title_photo_frames));
        callApiCreativeFrame();
        btnBack.setOnClickListener((view -> onBackPressed()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 restores the default title; page 1 shows the category name and keeps the
                // old title if no category is set.
                if (position == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                } else {
                    if (mPhotoCategorySelected != null)
                        setPageTitle(mPhotoCategorySelected.getName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dialogFrame = new DialogCreativeFrame(this);
        InstanceConnectLibWithAds.loadAdsNative(layoutAd, InstanceConnectLibWithAds.native180);
    }

    /**
     * Only the first element of the delivered list is read; each of its frames gets that element's
     * start link copied in, so downloadFileZip can build a URL from the frame alone. The lambda
     * returns null to satisfy the Kotlin Unit function type.
     */
    private void callApiCreativeFrame() {
        creativeFrameFactory = new CreativeFrameFactory(this, (list) -> {
            List<ListPhotoFrame> listPhotoFrame = list.get(0).getListPhotoFrames();
            arrData.clear();
            ListPhotoFrame mPhoto;
            for (int i = 0; i < listPhotoFrame.size(); i++) {
                mPhoto = listPhotoFrame.get(i);
                mPhoto.setStartLink(list.get(0).getStartLink());
                arrData.add(mPhoto);
            }
            setFramesAdapter();
            return null;
        });
        creativeFrameFactory.checkCacheSky();
    }

    private void setPageTitle(String text){
        textTitle.setText(text);
    }
    @Override
    public void onBackPressed() {
        // Back steps are handled in order: ignored while a video ad is loading, consumed by an
        // open frame dialog, page 1 returns to page 0, and only page 0 shows a time-limited
        // interstitial before cancelling and leaving.
        if (MyAdMob.isShowLoadingVideo()) return;

        if (dialogFrame != null && dialogFrame.onBackPressed()) {
            return;
        }

        if (mViewPager.getCurrentItem() == 0) {
            InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    setResult(RESULT_CANCELED);
                    gotoHome();
                    return null;
                }
            }, InstanceConnectLibWithAds.time90s);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void gotoHome() {
        if (!isMenuGoPhotoFrame) {
            Intent intent = new Intent(this, MenuActivity.class);
            // NEW_TASK with CLEAR_TASK drops the existing back stack so the menu becomes the only
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        finish();
    }

    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                L.d(TAG, "CLICK 1");
                return FrameCreativeCategoryFragment.newInstance(PhotoCreativeActivity.this,arrData, PhotoCreativeActivity.this);
            } else {
                L.d(TAG, "CLICK 2");
                return ListCreativeFrameFragment.newInstance(PhotoCreativeActivity.this,PhotoCreativeActivity.this);

            }

        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }

    /**
     * With no data the pager never gets an adapter and stays empty.
     */
    private void setFramesAdapter() {
        if (arrData == null || arrData.isEmpty()) return;

        ListCategoryFrameAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        if (positionSelectTab >= 0) {
            // After 300 ms the preselected category index is passed to the pager's page-0 fragment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((FrameCreativeCategoryFragment)adapter.instantiateItem(mViewPager, 0)).setSelectCate(positionSelectTab);
                }
            }, 300);
        }
    }

    private void nextToListFrame() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Two modes. With a non-empty frame path and a launch photo, the frame is previewed in the
     * dialog and the activity stays open; for example, pathFile "/a/p.jpg" and a frame folder go
     * to the dialog. Otherwise the frame path and the category (carrying the frame position) are
     * returned with RESULT_OK.
     */
    private void finishActivityAndReturn(String pathFrame) {
        if (!pathFrame.isEmpty() && !pathFile.isEmpty()) {

            // The photo is decoded only on the first preview and reused afterwards.
            if (bitmapPhoto == null) {
                bitmapPhoto = BitmapFactory.decodeFile(pathFile);
            }
            dialogFrame.show(pathFrame, bitmapPhoto);
            Log.d("farmas", "pathFrame = " + pathFrame);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_FRAME_PATH", pathFrame);
        mPhotoCategorySelected.setPhotoFramePosition(mPhotoFramePosition);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the editor with the photo, the frame path, the category and the PHOTO_FRAME type, then
     * closes this screen; mPhotoCategorySelected must already be set.
     */
    public void editor(String pathFrame) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);

        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFrame);
        mPhotoCategorySelected.setPhotoFramePosition(mPhotoFramePosition);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_FRAME);
        intent.putExtra("IS_SORT_TAB", false);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", SortTabIcon.NONE);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the frame image URL from the folder name and "frame_" plus the position plus ".png"
     * (position 3 gives frame_3.png). A successful download is stored in internal storage as
     * photoframesactivitytmp.png, and that path goes to finishActivityAndReturn.
     */
    private void savePhotoFrameToTemp(ListPhotoFrame photo, int position) {
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);
        String startLink = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/frames%2F";
        String urlFrame = startLink + photo.getFolder() + "%2F" + "frame_" + position + ".png" + "?alt=media&token=YOUR_ACCESS_TOKEN";

        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_download));
        ExtraUtils.downloadImage(this, urlFrame
                , new IOnResourceReady() {
                    @Override
                    public void OnResourceReady(Bitmap bitmap) {
                        UtilLib.getInstance().hideLoading();
                        String pathImg = UtilLibKotlin.saveToInternalStorage(PhotoCreativeActivity.this, bitmap, "photoframesactivitytmp.png", true, Bitmap.CompressFormat.PNG);
                        finishActivityAndReturn(pathImg);
                    }

                    @Override
                    public void onLoadFailed() {
                        UtilLib.getInstance().hideLoading();
                        // A failed load reports either missing network or a save error, after the
                        // loading dialog is hidden.
                        if (!UtilLib.getInstance().haveNetworkConnection(getBaseContext())) {
                            T.show(R.string.message_not_connect_network);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadCleared() {
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    /**
     * Decoded lazily from pathFile; stays null until the first preview.
     */
    Bitmap bitmapPhoto = null;

    @Override
    public void onPassDataToActivity(Redirect redirect, Object object, int photoFramePosition) {

        // Objects of any other type are ignored.
        if (object instanceof ListPhotoFrame) {
            switch (redirect) {
                case FRAME_CATEGORY_CLICK:
                    mPhotoCategorySelected = (ListPhotoFrame) object;
                    L.e(TAG, "mPhotoCategorySelected = " + mPhotoCategorySelected.toString());
                    L.e(TAG, "getTotalImage = " + mPhotoCategorySelected.getTotalImage());
                    L.e(TAG, "mPhotoCategorySelected = " + mPhotoCategorySelected.toString());

                    // Moves to page 1, whose fragment reads the category through
                    // getDataFromActivity.
                    nextToListFrame();
                    break;
                case PHOTO_FRAME_ITEM_CLICK:
                    mPhotoFrameSelected = (ListPhotoFrame) object;
                    mPhotoFramePosition = photoFramePosition;

                    // If permission is missing, the request is fired and this click ends here; the
                    // flow resumes in onRequestPermissionsResult.
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE, MyPermission.WRITE_PERMISSIONS)) {
                        // Use the already extracted frame if present, otherwise download it
                        String pathCacheFile = AppConst.PATH_FOLDER_EXTRACT + File.separator + mPhotoFrameSelected.getFolder() + File.separator + mPhotoFramePosition;
                        File fileCheck = new File(pathCacheFile);
                        if (fileCheck.exists()) {
                            L.e(TAG, "mPhotoFramePosition = " + mPhotoFramePosition);
                            finishActivityAndReturn(pathCacheFile);
                        } else {
                            L.e(TAG, "downloadFileZip = ");
                            downloadFileZip(mPhotoFrameSelected, mPhotoFramePosition);

                        }
                    }

                    break;
            }
        }
    }

    /**
     * The loading dialog shown here is hidden in unZipFile's completion, or by the third callback
     * when the transfer failed offline. The archive name ends with the frame position plus ".zip",
     * placed under the category folder.
     */
    private void downloadFileZip(ListPhotoFrame photo, int position) {
        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_download));
        String startLink = photo.getStartLink();
        String folder = photo.getFolder();
        String linkImageForCreateFolder = startLink + folder + "%2FFolder%2F" + position + ".zip?alt=media&token=YOUR_ACCESS_TOKEN";
        Log.d("downloadFileZip", "requestDownload=" + position);
        new DownloadFile(this, path -> {
            // Extraction is started from the UI thread through runOnUiThread.
            runOnUiThread(() -> {
                unZipFile(path, photo.getFolder(), position);

            });
            return null;
        }, progress -> {
            return null;
        }, () -> {
            // The transfer has ended; offline it failed, so the loading dialog goes and the
            // network message shows.
            if (!UtilLib.getInstance().haveNetworkConnection(this)) {
                runOnUiThread(() -> {
                    UtilLib.getInstance().hideLoading();
                    T.show(R.string.message_not_connect_network);
                });
            }
            return null;
        }).download(linkImageForCreateFolder, "downloadFileZip", ".zip");
    }

    /**
     * Extracts into the cache folder that onPassDataToActivity checks, so a later click on the
     * same frame skips the download.
     */
    private void unZipFile(String path, String folder, int position) {
        Log.d("downloadFileZip", "path=" + path);
        String pathUnZip = AppConst.PATH_FOLDER_EXTRACT + File.separator + folder + File.separator + position;
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean b) {
                // Extract the archive, then remove the downloaded zip
                ZipFileUtils.zipFile(path, pathUnZip);
                File fdelete = new File(path);
                if (fdelete.exists()) {
                    try {
                        fdelete.delete();
                    } catch (Exception e) {
                        System.out.print(e);
                    }

                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                finishActivityAndReturn(pathUnZip);
            }
        });
    }

    @Override
    public Object getDataFromActivity() {
        // Null until a category has been clicked.
        return mPhotoCategorySelected;
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts a request
     * whose answer arrives in onRequestPermissionsResult and returns false.
     */
    boolean isPermissionAllow(int request, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, request);
            return false;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (AppUtils.isPermissionAllow(this, MyPermission.WRITE_PERMISSIONS)) {
                // On grant, continues the click on the frame remembered from it.
                onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, mPhotoFrameSelected, mPhotoFramePosition);
            } else {
                // A false rationale after a denial means the system will not ask again, so the
                // user is sent toward app settings instead.
                if (!shouldShowRequestPermissionRationale(MyPermission.WRITE_PERMISSIONS)) {
                    openAppSettings();
                    return;
                }

                showDenyDialog(MyPermission.WRITE_PERMISSIONS, REQUEST_WRITE_STORAGE);
            }
        }
    }

    /**
     * Confirming the dialog re-requests with the same code, so the answer loops back into
     * onRequestPermissionsResult.
     */
    private void showDenyDialog(String permission, int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoCreativeActivity.this, permission, requestCode);

            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirming opens the system settings page for this package; cancelling does nothing.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoCreativeActivity.this, getPackageName());

            }
        }, null);
    }
}
