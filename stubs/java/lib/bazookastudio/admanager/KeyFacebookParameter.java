// Stand-in for lib.bazookastudio.admanager.KeyFacebookParameter (ad manager library, not served):
// the Facebook ad placement keys.
package lib.bazookastudio.admanager;

public class KeyFacebookParameter {

    public String KEY_FACEBOOK_BANNER, KEY_FACEBOOK_FULL, KEY_FACEBOOK_ADVANCED, KEY_FACEBOOK_REWARD,
            KEY_FACEBOOK_BANNER_NATIVE;

    public void setKEY_FACEBOOK_BANNER(String key) { KEY_FACEBOOK_BANNER = key; }
    public void setKEY_FACEBOOK_FULL(String key) { KEY_FACEBOOK_FULL = key; }
    public void setKEY_FACEBOOK_ADVANCED(String key) { KEY_FACEBOOK_ADVANCED = key; }
    public void setKEY_FACEBOOK_REWARD(String key) { KEY_FACEBOOK_REWARD = key; }
    public void setKEY_FACEBOOK_BANNER_NATIVE(String key) { KEY_FACEBOOK_BANNER_NATIVE = key; }
    public String getKEY_FACEBOOK_REWARD() { return KEY_FACEBOOK_REWARD; }
}
