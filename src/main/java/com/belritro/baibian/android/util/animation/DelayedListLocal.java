/*
 * Gives each thread its own, initially empty list of AnimatedValue objects waiting out a start
 * delay.
 */
package com.belritro.baibian.android.util.animation;

import java.util.ArrayList;

final class DelayedListLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new ArrayList<AnimatedValue>();
    }
}
