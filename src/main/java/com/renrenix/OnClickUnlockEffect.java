package com.renrenix;

/**
 * Called when a locked effect is tapped, so the screen can offer the rewarded video that unlocks it.
 */
public interface OnClickUnlockEffect {
    /**
     * Receives the tapped view, whose unlockEffectWithAds unlocks it and saves that.
     */
    void onUnlockClick(LayoutEffects layoutEffects);
}
