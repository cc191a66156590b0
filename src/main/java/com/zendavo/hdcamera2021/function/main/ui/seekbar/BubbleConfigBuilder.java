package com.zendavo.hdcamera2021.function.main.ui.seekbar;

/**
 * The settings of a BubbleSeekBar, filled from it by BubbleSeekBar.getConfigBuilder(), changed by the caller and
 * copied back field by field.
 */
public class BubbleConfigBuilder {
    public float min;
    public float max;
    public float progress;
    public boolean floatType; // float values
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging; // thumb radius while dragged
    public int trackColor;
    public int secondTrackColor;
    public int thumbColor;
    public int sectionCount;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark; // snap to the nearest section mark on release
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor;
    public int sectionTextPosition; // section text position (0 sides, 1 bottom sides, 2 below each mark)
    public int sectionTextInterval;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor;
    public boolean showProgressInFloat; // show the progress as a float
    public long animDuration; // animation duration (< 0: default)
    public boolean touchToSeek; // a touch on the track moves the thumb there
    public boolean seekStepSection; // the thumb moves by whole sections
    public boolean seekBySection; // a touch on the track moves by one section
    public int bubbleColor;
    public int bubbleTextSize;
    public int bubbleTextColor;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay; // delay before an always-shown bubble appears
    public boolean hideBubble; // no bubble
    public boolean rtl; // right to left
    public BubbleSeekBar bubbleSeekBar; // the bar these settings belong to

    BubbleConfigBuilder(BubbleSeekBar bar) {
        this.bubbleSeekBar = bar;
    }
}
