/*
 * Reports each pause and resume of a fragment to the StatService analytics library, using the host
 * activity, and logs both events at verbose level; subclasses inherit this.
 */
package com.telrinia.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.calnetra.widget.LoadingDialog;

public class BaseFragment extends Fragment {

    private LoadingDialog dialog;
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
     * Does nothing when no dialog is held.
     */
    public void cancelDialog(){
        if (dialog != null) {
            dialog.cancel();
        }
    }


}
