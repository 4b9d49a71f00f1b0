// Stand-in for CircleDialog of CircleDialog (com.mylhyl.circledialog), which no registry serves.
package com.mylhyl.circledialog;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class CircleDialog {

    public static class Builder {

        private final BaseCircleDialog dialog = new BaseCircleDialog();

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * The dialog shows this layout and hands the inflated view to the listener.
         */
        public Builder setBodyView(int bodyViewId, OnCreateBodyViewListener listener) {
            dialog.bodyViewId = bodyViewId;
            dialog.bodyViewListener = listener;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
