// Stand-in for lib.bazookastudio.admanager.KeyAdParameter (ad manager library, not served): holds
// the AdMob and Facebook ad unit keys.
package lib.bazookastudio.admanager;

public class KeyAdParameter {

    private final KeyAdMobParameter keyAdMobParameter;
    private final KeyFacebookParameter keyFacebookParameter;

    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
        this.keyFacebookParameter = keyFacebookParameter;
    }

    public KeyAdMobParameter getKeyAdMobParameter() {
        return keyAdMobParameter;
    }

    public KeyFacebookParameter getKeyFacebookParameter() {
        return keyFacebookParameter;
    }
}
