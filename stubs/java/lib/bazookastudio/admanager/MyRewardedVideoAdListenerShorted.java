// Stand-in for lib.bazookastudio.admanager.MyRewardedVideoAdListenerShorted (ad manager library,
// not served): the rewarded-video callbacks the callers implement.
package lib.bazookastudio.admanager;

public interface MyRewardedVideoAdListenerShorted {

    void onRewarded();

    void onFailed();

    void onAdLoaded();

    void onAdShowed();
}
