/*
 * Stand-in for the ad module's AdsManager (outside code, not served here). No ad is ever loaded, so
 * no interstitial is ready. It keeps the ad-control settings parsed from the JSON the app passes,
 * and the premium flag. Java, because Kotlin callers read isInterstitialLoaded both as a property
 * and as a method.
 */
package g3.moduleadsmanager;

import com.google.gson.Gson;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private AdsControl adsControl;
    private boolean premium;

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public static AdsManager getInstance1() {
        return INSTANCE;
    }

    public boolean isInterstitialLoaded() {
        return false;
    }

    public int getTypeEcpmInterstitial() {
        return 0;
    }

    public void setAdsControl(String json) {
        adsControl = new Gson().fromJson(json, AdsControl.class);
    }

    public AdsControl getAdsControl() {
        return adsControl;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
