/*
 * Reports the host activity's pause and resume to StatService and keeps one loading dialog that
 * subclasses open and close.
 */
package com.calnetra.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.baidu.mobstat.StatService;
import com.calnetra.widget.LoadingDialog;

public class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("fragmemnt", "onPause");
        StatService.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("fragmemnt", "onResume");
        StatService.onResume(getActivity());
    }

    /**
     * Each call replaces the field with a new dialog, so cancel closes only the latest one;
     * exceptions while showing it are printed.
     */
    public void showLoadingDialog(Context context, String msg) {
        try {
            loadingDialog = new LoadingDialog(context, msg);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancleLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }
}
