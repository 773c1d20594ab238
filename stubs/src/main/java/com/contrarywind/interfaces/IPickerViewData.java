// Stand-in for Android-PickerView (com.contrarywind): an item a picker wheel can show.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
