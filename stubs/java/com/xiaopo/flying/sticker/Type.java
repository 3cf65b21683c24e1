/* Stand-in for the sticker library's Type (not served): the kind of a sticker. */
package com.xiaopo.flying.sticker;

public enum Type {
    NORMAL, TEXT
}
