// Stand-in for dg.admob.OnAppInstallListener (ad library, not served): the native ad callbacks the
// callers implement.
package dg.admob;

public interface OnAppInstallListener {

    void OnAdLoaded();

    void OnAdLoadFail(String exception);
}
