// Stand-in for CaptureActivity of ZXingLite 1.x (com.king.zxing), whose 1.x line no registry serves.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A scanner screen: shows the subclass's layout and receives scanned texts from its
 * {@link CaptureHelper}.
 */
public abstract class CaptureActivity extends AppCompatActivity {

    private CaptureHelper mCaptureHelper;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mCaptureHelper = new CaptureHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /**
     * A scanned text. Returns true when the subclass has handled it.
     */
    public boolean onResultCallback(String result) {
        return false;
    }
}
