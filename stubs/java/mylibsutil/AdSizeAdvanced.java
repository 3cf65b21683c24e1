/* Stand-in for the maker's mylibsutil library (not served): written from its callers. */
package mylibsutil;

/** Heights of an advanced (native) ad slot, in dp. */
public enum AdSizeAdvanced {
    HEIGHT_100DP(100), HEIGHT_300DP(300);

    private final int value;

    AdSizeAdvanced(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
