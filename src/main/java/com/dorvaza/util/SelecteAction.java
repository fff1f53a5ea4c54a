package com.dorvaza.util;

import com.dorvaza.model.CarBrand;

/**
 * Callback that receives a car brand together with its selection flag.
 */
public interface SelecteAction {

    /**
     * 执行操作
     * @param isSelected
     * @param data
     */
    void doAction(boolean isSelected, CarBrand data);
}
