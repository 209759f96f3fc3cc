/*
 * The app's permission and prompt helpers: the camera module's AppUtils under the app's own name,
 * so both names reach the same code.
 */
package g3.photoframed;

public class AppUtils extends g3.module.module_camera.utils.AppUtils {
}
