/*
 * Generic response wrapper: a status code, a message and a list of T.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

public class ResultListData<T> extends BaseBean {


    public int code;

    public String message;

    public List<T> data;

}
