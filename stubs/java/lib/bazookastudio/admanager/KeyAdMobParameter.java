// Stand-in for lib.bazookastudio.admanager.KeyAdMobParameter (ad manager library, not served): the
// AdMob ad unit keys.
package lib.bazookastudio.admanager;

public class KeyAdMobParameter {

    public String KEY_ADMOB_BANNER, KEY_ADMOB_FULL, KEY_ADMOB_ADVANCED, KEY_ADMOB_REWARD;

    public void setKEY_ADMOB_BANNER(String key) { KEY_ADMOB_BANNER = key; }
    public void setKEY_ADMOB_FULL(String key) { KEY_ADMOB_FULL = key; }
    public void setKEY_ADMOB_ADVANCED(String key) { KEY_ADMOB_ADVANCED = key; }
    public void setKEY_ADMOB_REWARD(String key) { KEY_ADMOB_REWARD = key; }
    public String getKEY_ADMOB_REWARD() { return KEY_ADMOB_REWARD; }
}
