/*
 * Inflates the fragment_tframeview_my layout with attachToRoot false, because the fragment manager
 * adds the returned view to the container itself.
 */
package com.syvero.tframeview.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.tframeview.R;

/**
 * “我的”页面
 */
public class MyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tframeview_my, container, false);
    }
}
