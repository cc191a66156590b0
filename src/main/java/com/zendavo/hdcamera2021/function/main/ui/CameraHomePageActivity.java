package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Activity;
import android.os.Bundle;

public class CameraHomePageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
