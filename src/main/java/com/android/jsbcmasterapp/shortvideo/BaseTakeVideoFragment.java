/*
 * Empty BaseFragment subclass that PictureTakeFragment extends as its shared base.
 */
package com.android.jsbcmasterapp.shortvideo;

import com.android.jsbcmasterapp.base.BaseFragment;

public class BaseTakeVideoFragment extends BaseFragment {


}
