/*
 * Gives each thread its own, initially empty list of running AnimatedValue objects.
 */
package com.belritro.baibian.android.util.animation;

import java.util.ArrayList;

final class ActiveListLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new ArrayList<AnimatedValue>();
    }
}
