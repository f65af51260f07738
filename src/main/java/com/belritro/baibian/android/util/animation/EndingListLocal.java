/*
 * Gives each thread its own empty list where a frame collects animations to end.
 */
package com.belritro.baibian.android.util.animation;

import java.util.ArrayList;

final class EndingListLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new ArrayList<AnimatedValue>();
    }
}
