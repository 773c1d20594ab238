/*
 * Holds a menu node's type, name, order, parent link and button grid size in columns and rows.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome;

import com.android.jsbcmasterapp.model.BaseBean;

public class MenuInfoBean extends BaseBean{

    public int nodeType;
    public String id;
    public String nodeName;
    public int orderNumber;
    public int parentId;
    public int buttonColumnCount;
    public int buttonRowCount;

}
