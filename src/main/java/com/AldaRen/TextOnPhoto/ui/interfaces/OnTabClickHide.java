/*
 * Callback taking a ManagerTextEditor2 tab value on a hide click.
 */
package com.AldaRen.TextOnPhoto.ui.interfaces;

import com.AldaRen.TextOnPhoto.ui.components.ManagerTextEditor2;

public interface OnTabClickHide {
    void onTabClickHide(ManagerTextEditor2.TAB tab);
}
