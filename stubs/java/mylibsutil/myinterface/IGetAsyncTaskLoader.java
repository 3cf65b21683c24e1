/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

/** Hands the started task to the caller, so it can cancel it later. */
public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader);
}
