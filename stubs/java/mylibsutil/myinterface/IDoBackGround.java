/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

/** Work for UtilLib.doBackGround: onDoBackGround runs off the main thread, onCompleted on it. */
public interface IDoBackGround {
    void onDoBackGround(boolean isMainThread);

    void onCompleted();
}
