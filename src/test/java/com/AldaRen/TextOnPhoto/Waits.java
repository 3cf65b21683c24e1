package com.AldaRen.TextOnPhoto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** For the tests: runs the main looper while network and background threads finish their work. */
public final class Waits {
    private Waits() {
    }

    /**
     * Until done holds, 10 s at most; the main looper's clock is not moved. done is asked once a
     * round and not again once it holds, so it may take what it finds (a started intent).
     */
    public static void waitFor(BooleanSupplier done) {
        // 400 rounds with a 25 ms sleep give the 10 s bound. The sleep gives network and
        // background threads real time, since idle runs only work that is already posted.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
