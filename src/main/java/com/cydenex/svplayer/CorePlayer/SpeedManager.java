/*
 * Paces frame rendering by blocking the calling thread so that the wall-clock time between frames
 * tracks the gap between their presentation timestamps. The first preRender or
 * preRenderForFastForward call only records a baseline pair of wall-clock time and timestamp. Each
 * later call compares the timestamp gap with the time that has elapsed, sleeps off the difference
 * in 10 ms steps, and moves the baseline forward. Both pacing methods share that baseline and set
 * the mode that getPlayMode reports. reset clears the baseline and cuts short any sleep in
 * progress, while destroyManager stops pacing until reset sets running back to true.
 */
package com.cydenex.svplayer.CorePlayer;

import android.util.Log;

/**
 * Manager for speed up.
 */
public class SpeedManager {
    private static final String TAG = "SpeedManager";
    private static final long ONE_SECOND = 1000L;
    private final boolean printLog = false;
    /**
     * running is cleared by destroyManager and makes both pacing methods return at once.
     * breakSleeping, set by reset, ends a sleep early and stays set until the next call rebuilds
     * the baseline.
     */
    private boolean running = true, breakSleeping = false;
    private PlayMode playMode = PlayMode.NORMAL;
    private long mFixedFrameDurationMs;
    /**
     * -1 means there is no baseline yet, so the next pacing call only records one.
     */
    private long mPrevMonoMsForSpeedUp = -1;
    private long mPrevPresentMsForSpeedUp;

    public SpeedManager() {
    }

    /**
     * This uses integer division: a rate of 30 gives 33 ms, and a rate of 0 throws
     * ArithmeticException.
     */
    public void setFixedPlaybackRate(int rate) {
        // for fixed rate, calculate how many milliseconds to postpone each frame
        mFixedFrameDurationMs = (ONE_SECOND / rate);
    }

    /**
     * The division is done in long before the factor is applied, so rate 30 with factor 1.5 gives
     * 33 * 1.5 = 49.5, which is truncated to 49.
     */
    public void setFixedPlaybackRate(int rate,float factor) {
        // for fixed rate, calculate how many milliseconds to postpone each frame
        mFixedFrameDurationMs = (long) (ONE_SECOND / rate * factor);
        Log.e(TAG, "setFixedPlaybackRate mFixedFrameDurationUsec:" + mFixedFrameDurationMs);
    }

    public void preRender(long presentMs, int currentFrameNumber, float speed) {
        if (!running)
            return;
        // adjust playback speed by sleeping
        if (mPrevMonoMsForSpeedUp == -1) {
            // init
            mPrevMonoMsForSpeedUp = System.currentTimeMillis();
            mPrevPresentMsForSpeedUp = presentMs;
            breakSleeping = false;
        } else {
            // this is not the first frame
            long presentGap = (long) ((presentMs - mPrevPresentMsForSpeedUp) * speed);
            long wallClockGap = System.currentTimeMillis() - mPrevMonoMsForSpeedUp;
            // Example: timestamps 40 ms apart at speed 0.5 give a 20 ms gap; if 5 ms of wall clock
            // has passed, 15 ms remain to sleep. A negative result means rendering is behind, and
            // no sleep happens.
            long timeToSleepMs = presentGap - wallClockGap;
            // a speed factor below 1.0 shortens the sleep between frames
            if (speed < 1.0) {
                playMode = PlayMode.SPEED_UP;
            } else {
                playMode = PlayMode.NORMAL;
            }
            if (timeToSleepMs > 0) {
                // cap long gaps at one second
                if (timeToSleepMs > 1500) {
                    // Any computed sleep above 1500 ms becomes 1000 ms; for example, 1400 ms stays
                    // 1400 ms, while 1600 ms becomes 1000 ms.
                    timeToSleepMs = ONE_SECOND;
                }
                final long timeSleepEndMs = System.currentTimeMillis() + timeToSleepMs;
                long time2 = System.currentTimeMillis();
                // Sleeps in 10 ms steps and stops once within 10 ms of the target, so a sleep of
                // 10 ms or less skips the loop, and a 15 ms sleep runs one step. The loop also
                // exits when destroyManager or reset runs meanwhile.
                while (running && time2 < timeSleepEndMs - 10) {
                    if (breakSleeping)
                        break;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt does not end the wait; the loop carries on until the target
                        // time is reached or a flag stops it.
                        e.printStackTrace();
                    }
                    time2 = System.currentTimeMillis();
                }
            }
            // If reset ran during the sleep, the baseline is left at -1, so the next call starts
            // afresh instead of measuring against the values from before the reset.
            if (!breakSleeping) {
                mPrevMonoMsForSpeedUp = System.currentTimeMillis();
                mPrevPresentMsForSpeedUp = presentMs;
            }
        }
    }

    public void preRenderForFastForward(long presentMs, boolean isSeekState) {
        if (!running)
            return;
        // adjust playback speed by sleeping
        if (mPrevMonoMsForSpeedUp == -1) {
            // init
            mPrevMonoMsForSpeedUp = System.currentTimeMillis();
            mPrevPresentMsForSpeedUp = presentMs;
            breakSleeping = false;
        } else {
            // this is not the first frame
            long presentGap = presentMs - mPrevPresentMsForSpeedUp;
            long wallClockGap = System.currentTimeMillis() - mPrevMonoMsForSpeedUp;
            long timeToSleepMs = presentGap - wallClockGap;
            // presentGap is big meaning change seek play state
            // timeToSleepMs is small meaning should less than 0 but amount of timeToSleepMs is not accurate.
            if (presentGap >= 1300) {
                // A timestamp jump of 1300 ms or more, such as 2000 ms, is not waited out in full;
                // the wait is fixed at 200 ms and the mode becomes FAST_FORWARD. Unlike preRender,
                // the gap here is not scaled by a speed factor.
                timeToSleepMs = 200l;
                playMode = PlayMode.FAST_FORWARD;
            } else {
                playMode = PlayMode.NORMAL;
            }
            if (timeToSleepMs > 0) {
                final long timeSleepEndMs = System.currentTimeMillis() + timeToSleepMs;
                long time2 = System.currentTimeMillis();

                while (running && time2 < timeSleepEndMs - 10) {
                    if (breakSleeping)
                        break;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    time2 = System.currentTimeMillis();
                }
            }
            if (!breakSleeping) {
                mPrevMonoMsForSpeedUp = System.currentTimeMillis();
                mPrevPresentMsForSpeedUp = presentMs;
            }
        }
    }

    /**
     * Reflects the most recent pacing call made after a baseline existed; it is NORMAL before any
     * such call.
     */
    public PlayMode getPlayMode() {
        return playMode;
    }

    public void destroyManager() {
        running = false;
    }

    public void reset() {
        // Setting breakSleeping lets a pacing call that is currently sleeping end early and leave
        // the cleared baseline in place.
        breakSleeping = true;
        mFixedFrameDurationMs = 0;
        mPrevMonoMsForSpeedUp = -1;
        mPrevPresentMsForSpeedUp = 0;
        running = true;
    }

    public enum PlayMode {
        NORMAL, SPEED_UP, FAST_FORWARD
    }
}
