/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil;

/** Heights of a banner ad slot, in dp. */
public enum AdSizeBanner {
    HEIGHT_50DP(50), HEIGHT_100DP(100), HEIGHT_250DP(250);

    private final int value;

    AdSizeBanner(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
