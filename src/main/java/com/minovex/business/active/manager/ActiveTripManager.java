/*
 * Base manager with no behaviour of its own; its overrides only delegate to the base class.
 */
package com.minovex.business.active.manager;

import com.minovex.business.active.bean.ActiveInfoBean;

public class ActiveTripManager extends ActiveBaseManager {
    @Override
    public ActiveInfoBean getInfo() {
        return super.getInfo();
    }

    @Override
    public int getId() {
        return super.getId();
    }
}
