package com.renrenix;

import java.util.List;

/**
 * Lock states of the effects with their names, in list order; stored as JSON in the EFFECTS_LOCK pref.
 */
public class ListLock {
    /**
     * Gson reads and writes these fields by name, so renaming them drops the saved lock states.
     */
    private List<LayoutEffects.UnLock> locks;
    private List<String> names;

    public ListLock(List<LayoutEffects.UnLock> locks, List<String> names) {
        this.locks = locks;
        this.names = names;
    }

    public List<LayoutEffects.UnLock> getLocks() {
        return locks;
    }
}
