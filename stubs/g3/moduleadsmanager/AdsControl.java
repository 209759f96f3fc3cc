/*
 * Stand-in for the ad module's ad-control model (outside code): the fields of the ad-control JSON
 * that the app reads. homePhoto picks the home layout ("HOME_1" or "HOME_2");
 * priorityFirebaseRemoteConfig lets the remote-config JSON replace this control.
 */
package g3.moduleadsmanager;

public class AdsControl {
    public String homePhoto;
    public Boolean priorityFirebaseRemoteConfig;
}
