// Stand-in for IPickerViewData of Android-PickerView 4.x (com.contrarywind), which no registry serves.
package com.contrarywind.interfaces;

/**
 * An option that gives the text a picker shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
