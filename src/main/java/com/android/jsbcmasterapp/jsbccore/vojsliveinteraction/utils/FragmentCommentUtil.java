/*
 * Static relay that forwards comment requests to a single registered callback. Until
 * setCommentCallBack is called with a non-null value, or after it is set back to null,
 * prepareComment does nothing.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.VOJSBCBaseView;

public class FragmentCommentUtil {
    public static void setCommentCallBack(OnFragmentCommentCallBack commentCallBack){
        FragmentCommentUtil.commentCallBack=commentCallBack;}
    /**
     * Holds one callback at a time, and registering another replaces it. As a static reference, it
     * keeps the registered object reachable until it is replaced or cleared.
     */
    private static OnFragmentCommentCallBack commentCallBack;

    public static void prepareComment(VOJSBCBaseView baseView, String uid, String Name,String postId,int from){
        if(commentCallBack!=null)
            commentCallBack.onPrepareComment(baseView,uid,Name,postId,from);
    }

    public interface OnFragmentCommentCallBack{
        void onPrepareComment(VOJSBCBaseView baseView, String UID,String Name,String postId, int from);
    }
}
