package com.android.jsbcmasterapp.user.activity;

/**
 * The favourites page of builds with the community module (MeRedirectUtil code 3): the same list
 * as CollectActivity, extra "type" 3.
 */
public class NewCollectActivity extends CollectActivity {
}
