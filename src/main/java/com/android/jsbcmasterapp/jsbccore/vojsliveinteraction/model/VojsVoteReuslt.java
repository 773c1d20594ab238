/*
 * Turns a JSON object whose keys are integer strings and whose values are integers into a single
 * key and value pair.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import java.util.Iterator;

import org.json.JSONObject;

public class VojsVoteReuslt {
    public int key;
    public int value;
    public static VojsVoteReuslt getResult(JSONObject jsonBean)
    {
        try{
            Iterator<String> it=jsonBean.keys();

            VojsVoteReuslt data=new VojsVoteReuslt();
            // Each key overwrites the previous one, so with several keys the result holds
            // whichever the iterator returns last. With no keys, both fields stay 0.
            while (it.hasNext()){
                String key=it.next();
                data.key=Integer.parseInt(key);
                data.value=jsonBean.getInt(key);
            }
            return data;
        }catch (Exception e)
        {

        }
        // Reached when a key is not an integer string, a value is not numeric, or jsonBean is
        // null.
        return null;
    }
}
