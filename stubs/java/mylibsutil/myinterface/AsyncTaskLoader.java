/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

import android.os.AsyncTask;
import android.os.Looper;

/** Runs an IDoBackGround: the work on a background thread, onCompleted on the main thread unless cancelled. */
public class AsyncTaskLoader extends AsyncTask<Void, Void, Void> {
    private final IDoBackGround doBackGround;

    public AsyncTaskLoader(IDoBackGround doBackGround) {
        this.doBackGround = doBackGround;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        doBackGround.onDoBackGround(Looper.myLooper() == Looper.getMainLooper());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        doBackGround.onCompleted();
    }
}
