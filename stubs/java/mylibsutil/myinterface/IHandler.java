/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
