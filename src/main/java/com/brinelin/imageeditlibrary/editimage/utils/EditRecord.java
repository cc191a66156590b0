package com.brinelin.imageeditlibrary.editimage.utils;

/** The quarter turns applied in the editor: whether the last one swapped width and height, and the total. */
public final class EditRecord {
    private static int quarterTurns;
    private static boolean lastSwapped;

    private EditRecord() {
    }

    /** A rotation of this many quarter turns (negative: counter-clockwise) was applied. */
    public static void onRotated(int turns) {
        lastSwapped = turns % 2 != 0;
        quarterTurns = ((quarterTurns + turns) % 4 + 4) % 4;
    }

    /** The last rotation swapped width and height. */
    public static boolean isSwapped() {
        return lastSwapped;
    }

    /** The photo now stands turned by 90 or 270 degrees against the file. */
    public static boolean isChanged() {
        return quarterTurns % 2 != 0;
    }

    public static void reset() {
        quarterTurns = 0;
        lastSwapped = false;
    }
}
