/*
 * Event manager whose info is always cast to the group info bean type.
 */
package com.minovex.business.active.manager;

import com.minovex.business.active.bean.ActiveGroupInfoBean;

public class TripActiveManager extends ActiveBaseManager {
    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public ActiveGroupInfoBean getInfo() {
        // The cast throws ClassCastException unless initialize was given an ActiveGroupInfoBean.
        return (ActiveGroupInfoBean) super.getInfo();
    }
}
