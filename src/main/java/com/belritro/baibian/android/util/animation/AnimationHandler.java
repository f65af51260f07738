/*
 * Drives animations from a handler message loop, using per-thread lists kept by AnimatedValue. A
 * start message (what 0) moves pending animations into the active list or, if they have a start
 * delay, into the delayed list. Then both message kinds run one frame. The frame starts delayed
 * animations whose delay has passed, advances each active animation to the current time and ends
 * those that report completion. It then posts the next frame message (what 1) while work remains.
 */
package com.belritro.baibian.android.util.animation;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

final class AnimationHandler extends Handler {

    AnimationHandler() {
    }

    @Override
    public final void handleMessage(Message message) {
        // Decides whether this message posts a follow-up frame; a start message sets it only when
        // nothing was active or delayed beforehand, so it posts no frame message of its own when
        // animations already exist.
        boolean isOver = false;
        ArrayList activeList = (ArrayList) AnimatedValue.activeListLocal.get();
        ArrayList delayedList = (ArrayList) AnimatedValue.delayedListLocal.get();

        switch (message.what) {
            case 0: {
                ArrayList pendingList = (ArrayList) AnimatedValue.pendingStartListLocal.get();
                if (activeList.size() <= 0 && delayedList.size() <= 0) {
                    isOver = true;
                }
                // Snapshot and clear before iterating, and repeat while entries remain, so
                // anything added to the pending list during startAnimation is handled in this same
                // message rather than disturbing the iteration.
                while (pendingList.size() > 0) {
                    ArrayList pendingAnimList = (ArrayList) pendingList.clone();
                    pendingList.clear();
                    int count = pendingAnimList.size();
                    int i = 0;
                    while (i < count) {
                        AnimatedValue anim = (AnimatedValue) pendingAnimList.get(i);
                        if (anim.startDelay == 0) {
                            AnimatedValue.startAnimation(anim);
                        } else {
                            delayedList.add(anim);
                        }
                        i++;
                    }
                }
                break;
            }
            case 1:
                isOver = true;
                break;
            // Any other what value is ignored and no frame runs.
            default:
                return;
        }

        long frameTime = AnimationUtils.currentAnimationTimeMillis();
        ArrayList finishedList = (ArrayList) AnimatedValue.finishedListLocal.get();
        ArrayList endingList = (ArrayList) AnimatedValue.endingListLocal.get();
        int i = 0;
        int count = delayedList.size();
        // Due animations are collected first and started in a separate pass, so delayedList is not
        // modified while it is being scanned.
        while (i < count) {
            AnimatedValue anim = (AnimatedValue) delayedList.get(i);
            if (AnimatedValue.isDelayFinished(anim, frameTime)) {
                finishedList.add(anim);
            }
            i++;
        }
        int numFinishedAnims = finishedList.size();
        if (numFinishedAnims > 0) {
            for (i = 0; i < numFinishedAnims; ++i) {
                AnimatedValue anim = (AnimatedValue) finishedList.get(i);
                AnimatedValue.startAnimation(anim);
                AnimatedValue.notifyStartListeners(anim);
                delayedList.remove(anim);
            }
            finishedList.clear();
        }

        int numAnims = activeList.size();
        i = 0;
        while (i < numAnims) {
            AnimatedValue anim = (AnimatedValue) activeList.get(i);
            // A true result marks the animation as finished; it is ended only after all active
            // animations have had their frame.
            if (anim.animationFrame(frameTime)) {
                endingList.add(anim);
            }
            // If the frame removed an entry from activeList, i stays put so the element shifted
            // into slot i is processed next, numAnims shrinks to match, and the current animation
            // is taken out of endingList.
            if (activeList.size() == numAnims) {
                ++i;
            } else {
                numAnims -= 1;
                endingList.remove(anim);
            }
        }
        if (endingList.size() > 0) {
            for (i = 0; i < endingList.size(); ++i) {
                AnimatedValue.endAnimation((AnimatedValue) endingList.get(i));
            }
            endingList.clear();
        }

        // Schedule the next frame while animations are still running or waiting
        if (isOver && (!activeList.isEmpty() || !delayedList.isEmpty())) {
            // The delay subtracts this frame's own processing time from frameDelay, clamped at
            // zero: with frameDelay 10 and 3 ms spent the next frame comes in 7 ms, with 15 ms
            // spent it is posted at once.
            sendEmptyMessageDelayed(1, Math.max(0L, AnimatedValue.frameDelay - (AnimationUtils.currentAnimationTimeMillis() - frameTime)));
        }
    }
}
