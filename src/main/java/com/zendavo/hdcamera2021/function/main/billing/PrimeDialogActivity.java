package com.zendavo.hdcamera2021.function.main.billing;

import com.zendavo.hdcamera2021.R;

/** The prime offer as a dialog over the camera screen (after an ad is closed): the same choices as PrimeActivity. */
public class PrimeDialogActivity extends PrimeActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_prime_dialog;
    }
}
