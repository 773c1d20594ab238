/*
 * Vote option bean filled from JSON by a static factory. Its voteResult and voteSelected fields
 * are not read from JSON and keep their defaults until a caller sets them.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VojsVoteOptions extends BaseBean implements Serializable {
    public int index;
    public String name;
    public String pic;
    public int voteResult;
    public boolean voteSelected;
    public static VojsVoteOptions getVoteOption(JSONObject jsonBean)
    {
        try{
        // Only index, name and pic are taken from the object. Any exception while reading them,
        // including a null jsonBean, makes the factory return null, so callers must check the
        // result.
        VojsVoteOptions option=new VojsVoteOptions();
                option.index= JsonUtils.validIntIsNull(jsonBean,"index");
                option.name=JsonUtils.validStringIsNull(jsonBean,"name");
                option.pic=JsonUtils.validStringIsNull(jsonBean,"pic");
                return option;
        }catch (Exception e)
        {
            return null;
        }
    }
}
