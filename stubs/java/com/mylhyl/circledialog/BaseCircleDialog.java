// Stand-in for BaseCircleDialog of CircleDialog (com.mylhyl.circledialog), which no registry serves.
package com.mylhyl.circledialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

/**
 * A dialog fragment showing the body layout set on {@link CircleDialog.Builder}.
 */
public class BaseCircleDialog extends DialogFragment {

    int bodyViewId;
    OnCreateBodyViewListener bodyViewListener;
    boolean canceledOnTouchOutside = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the body layout is inflated, without the rounded frame the library draws around its
        // dialogs.
        View body = inflater.inflate(bodyViewId, container, false);
        if (bodyViewListener != null) {
            bodyViewListener.onCreateBodyView(body);
        }
        return body;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void dialogDismiss() {
        dismissAllowingStateLoss();
    }
}
