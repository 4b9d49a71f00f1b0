// Stand-in for OnCreateBodyViewListener of CircleDialog (com.mylhyl.circledialog), which no registry serves.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

/**
 * Receives the inflated body layout of a CircleDialog.
 */
public interface OnCreateBodyViewListener {
    void onCreateBodyView(View view);
}
