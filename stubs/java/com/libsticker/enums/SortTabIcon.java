/* Stand-in for the maker's sticker picker library (not served): the tab the picker may put first; NONE keeps the server's order. */
package com.libsticker.enums;

public enum SortTabIcon {
    NONE
}
