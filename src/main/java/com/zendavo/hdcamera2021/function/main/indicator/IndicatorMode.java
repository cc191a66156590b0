package com.zendavo.hdcamera2021.function.main.indicator;

/**
 * The camera mode the mode strip has selected, and the state of a switch between modes, shared by the strip, the
 * camera screen and its mode-switch tasks. Modes: 0 food, 1 pro, 2 square, 3 photo, 4 video, 5 short video
 * (the strip's labels are in that order, so a mode is also its label's index).
 */
public final class IndicatorMode {
    public static final int MODE_COUNT = 6;
    public static final int DEFAULT_MODE = 3;

    private static int currentMode = DEFAULT_MODE;

    /** The mode changed; the mode-switch task refreshes the mode menu states and clears it. */
    public static boolean modeChanged;
    /** A switch runs; set by the strip, cleared by the task that hides the switch mask. */
    public static boolean switching;
    /** The strip is moving to the selected label. */
    public static boolean modeAnimating;
    /** The strip takes no new selection while set. */
    public static boolean modeLocked;
    /** The camera screen may act on a label click (no switch runs). */
    public static boolean switchEnabled = true;
    /** The preview frame for the switch mask has been taken. */
    public static boolean switchReady = true;
    /** The switch was asked without animation (a fast swipe): the mode is applied at once, without the blur mask. */
    public static boolean directSwitch;
    /** The camera screen does not re-lay its preview ratio while set. */
    public static boolean disabled;
    /** The strip moved for a new mode and its scroll listener has not handled it yet. */
    public static boolean mScrollActive;
    public static boolean mScrollPending;
    /** Time of the last mode switch by a swipe on the strip, and by a swipe on the preview. */
    public static long lastSwitchTime;
    public static long lastSwipeTime;

    private IndicatorMode() {
    }

    public static void setIndicatorMode(int mode) {
        if (mode >= 0 && mode < MODE_COUNT) {
            currentMode = mode;
        }
    }

    public static int getCurrentMode() {
        return currentMode;
    }

    /** The selected label's index in the strip, which is the mode. */
    public static int getCurrentIndex() {
        return currentMode;
    }

    public static int getMode() {
        return currentMode;
    }
}
