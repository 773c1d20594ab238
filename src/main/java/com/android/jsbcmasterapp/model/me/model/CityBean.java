/*
 * Holds one city entry for a picker view, shown by its name, and carries its nested AreaBean
 * entries in areaList.
 */
package com.android.jsbcmasterapp.model.me.model;

import com.android.jsbcmasterapp.model.BaseBean;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityBean extends BaseBean implements IPickerViewData {
    public int id;
    public int parentID;
    public int geo_Level;
    public String name;
    public String phone;
    /**
     * Neither constructor fills this list, so it stays null until something assigns it.
     */
    public List<AreaBean> areaList;

    public CityBean(){

    }

    public CityBean(String name){
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
