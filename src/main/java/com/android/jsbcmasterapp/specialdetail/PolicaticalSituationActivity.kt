/*
 * Activity that shows the fragment_layout layout with the translucent image theme, and leaves
 * listener, view and data setup empty.
 */
package com.android.jsbcmasterapp.specialdetail

import android.os.Bundle
import com.android.jsbcmasterapp.Res
import com.android.jsbcmasterapp.base.BaseCompatActivity

class PolicaticalSituationActivity : BaseCompatActivity() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var id: String

    override fun getContentViews(): Int = Res.getLayoutID("fragment_layout")

    override fun initListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState)

    }

    override fun initViews() {
    }

    override fun initData() {
    }


}
