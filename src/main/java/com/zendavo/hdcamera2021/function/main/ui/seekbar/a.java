package com.zendavo.hdcamera2021.function.main.ui.seekbar;

/**
 * The settings of a BubbleSeekBar, filled from it by BubbleSeekBar.getConfigBuilder(), changed by the caller and
 * copied back field by field (names as the camera screen uses them).
 */
public class a {
    public float a;         // min
    public float b;         // max
    public float c;         // progress
    public boolean d;       // float values
    public int e;           // track size
    public int f;           // second track size
    public int g;           // thumb radius
    public int h;           // thumb radius while dragged
    public int i;           // track colour
    public int j;           // second track colour
    public int k;           // thumb colour
    public int l;           // section count
    public boolean m;       // show section marks
    public boolean n;       // snap to the nearest section mark on release
    public boolean o;       // show section texts
    public int p;           // section text size
    public int q;           // section text colour
    public int r;           // section text position (0 sides, 1 bottom sides, 2 below each mark)
    public int s;           // section text interval
    public boolean t;       // show the thumb text
    public int u;           // thumb text size
    public int v;           // thumb text colour
    public boolean w;       // show the progress as a float
    public long x;          // animation duration (< 0: default)
    public boolean y;       // a touch on the track moves the thumb there
    public boolean z;       // the thumb moves by whole sections
    public boolean A;       // a touch on the track moves by one section
    public int B;           // bubble colour
    public int C;           // bubble text size
    public int D;           // bubble text colour
    public boolean E;       // bubble always shown
    public long F;          // delay before an always-shown bubble appears
    public boolean G;       // no bubble
    public boolean H;       // right to left
    public BubbleSeekBar I; // the bar these settings belong to

    a(BubbleSeekBar bar) {
        this.I = bar;
    }
}
