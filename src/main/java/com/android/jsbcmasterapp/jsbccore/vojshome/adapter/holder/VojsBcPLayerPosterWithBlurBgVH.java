package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.view.ViewGroup;

/**
 * The blurred-background poster of the broadcast player's recommended radio section; the same
 * poster as VojsPosterWithBlurBgVH.
 */
public class VojsBcPLayerPosterWithBlurBgVH extends VojsPosterWithBlurBgVH {

    public VojsBcPLayerPosterWithBlurBgVH(ViewGroup parent) {
        super(parent);
    }
}
