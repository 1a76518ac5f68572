package com.fenvevel.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of every fragment shown in a dashboard's content_frame. baseActivity is the host, set
 * before onCreateView and kept after detach for the delayed callbacks that still use it.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
    }
}
