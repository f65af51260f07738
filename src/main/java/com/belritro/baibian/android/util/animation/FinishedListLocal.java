/*
 * Gives each thread its own empty list collecting delayed animations whose delay has passed.
 */
package com.belritro.baibian.android.util.animation;

import java.util.ArrayList;

final class FinishedListLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new ArrayList<AnimatedValue>();
    }
}
