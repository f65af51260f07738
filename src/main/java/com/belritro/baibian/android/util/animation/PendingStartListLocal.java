/*
 * Gives each thread its own empty list of animations queued for the next start message.
 */
package com.belritro.baibian.android.util.animation;

import java.util.ArrayList;

final class PendingStartListLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new ArrayList<AnimatedValue>();
    }
}
