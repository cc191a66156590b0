package com.zendavo.hdcamera2021.function.main.indicator;

import android.view.View;

/** Told when a label of the mode strip is clicked; dirty when it is not the selected mode's label. */
public interface CameraScrollerClick {
    void onClick(View view, boolean dirty);
}
