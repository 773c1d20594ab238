/*
 * Builds a user's vote state from a JSON object.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.BaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class VojsUserVoteInfo extends BaseBean implements Serializable {
    public int isVote;
    /**
     * Stays -1 when the JSON has no voteOption key.
     */
    public int voteOption=-1;

    public static VojsUserVoteInfo getUserVoteInfo(JSONObject jsonBean)
    {
        VojsUserVoteInfo info=new VojsUserVoteInfo();
        try{
            // optInt yields 0 when isVote is absent or not numeric.
            info.isVote= jsonBean.optInt("isVote");
            if(jsonBean.has("voteOption")){
                // getInt throws when the value is not numeric. The empty catch then returns the
                // info with isVote already read and voteOption still -1. A null jsonBean likewise
                // ends in the catch and returns all defaults.
                info.voteOption=jsonBean.getInt("voteOption");
            }
        }catch (Exception e)
        {

        }
        return info;
    }
}
