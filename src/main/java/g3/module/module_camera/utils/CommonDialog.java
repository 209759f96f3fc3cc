/*
 * Plain prompts of the camera module.
 */
package g3.module.module_camera.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class CommonDialog {
    /** A message with one button, which the user must press. */
    public static void showInfoDialog(Activity activity, int messageResId, String positiveText, DialogInterface.OnClickListener onClick) {
        new AlertDialog.Builder(activity)
                .setMessage(messageResId)
                .setPositiveButton(positiveText, onClick)
                .setCancelable(false)
                .show();
    }
}
