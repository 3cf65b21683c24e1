// Stand-in for dg.facebook.OnFacebookStackLoadListener (ad library, not served): the listener type
// AdManager.loadingFacebookAdStack takes; no caller implements it and no stack is loaded.
package dg.facebook;

public interface OnFacebookStackLoadListener {
}
