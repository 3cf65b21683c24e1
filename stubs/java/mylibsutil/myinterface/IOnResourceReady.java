/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

import android.graphics.Bitmap;

/** Result of ExtraUtils.downloadImage; the failure and clear callbacks do nothing unless overridden. */
public abstract class IOnResourceReady {
    public abstract void OnResourceReady(Bitmap bitmap);

    public void onLoadFailed() {
    }

    public void onLoadCleared() {
    }
}
