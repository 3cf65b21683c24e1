/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil.myinterface;

/** The ad network that delivered an ad. */
public enum AdNetworks {
    ADMOB
}
