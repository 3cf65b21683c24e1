/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

/** An IHandler that is also told when loading failed. */
public interface IHandlerExtra extends IHandler {
    void onLoadFailed();
}
