/*
 * Holds one area entry (id, parent id, level and name) for a picker view, which shows the entry by
 * its name.
 */
package com.android.jsbcmasterapp.model.me.model;

import com.android.jsbcmasterapp.model.BaseBean;
import com.contrarywind.interfaces.IPickerViewData;

public class AreaBean extends BaseBean implements IPickerViewData {
    public int id;
    public int parentID;
    public int geo_Level;
    public String name;

    public AreaBean(){

    }

    public AreaBean(String name){
        this.name = name;
    }

    /**
     * Returns name as it is, so an entry built with the no-argument constructor shows null until
     * name is set.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
