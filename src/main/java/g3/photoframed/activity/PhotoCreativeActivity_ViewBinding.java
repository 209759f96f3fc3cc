/*
 * Assigns the activity's view fields by looking up each id in a root view, failing with an error
 * that names the field if a view is missing or has the wrong type. Unbind nulls those fields and
 * can succeed only once.
 */
package g3.photoframed.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.photoframed.R;
import g3.photoframed.custom.NonSwipeableViewPager;

public class PhotoCreativeActivity_ViewBinding implements Unbinder {
  private PhotoCreativeActivity target;

  @UiThread
  public PhotoCreativeActivity_ViewBinding(PhotoCreativeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCreativeActivity_ViewBinding(PhotoCreativeActivity target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'textTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, g3.modulepip.R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layoutAd, "field 'layoutAd'", LinearLayout.class);
    target.rootLayoutLoadingAdLager = Utils.findRequiredViewAsType(source, R.id.rootLayoutLoadingAdLager, "field 'rootLayoutLoadingAdLager'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_frames, "field 'mViewPager'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    PhotoCreativeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    this.target = null;

    target.textTitle = null;
    target.btnBack = null;
    target.layoutAd = null;
    target.rootLayoutLoadingAdLager = null;
    target.mViewPager = null;
  }
}
