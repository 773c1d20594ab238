/*
 * Fragment that inflates the picture_take_layout resource as its view and leaves the rest of view
 * setup to its base classes.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;

public class PictureTakeFragment extends BaseTakeVideoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's own root layout params are not applied; the view is
        // stored in the inherited view field as well as returned.
        view = inflater.inflate(Res.getLayoutID("picture_take_layout"), null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
