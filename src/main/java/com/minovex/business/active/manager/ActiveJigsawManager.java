/*
 * Base manager whose getInfo casts the stored info to the simple info type, so initialize must be
 * given that type or getInfo throws ClassCastException.
 */
package com.minovex.business.active.manager;

import com.minovex.business.active.bean.ActiveSimpleInfoBean;

public class ActiveJigsawManager extends ActiveBaseManager {
    @Override
    public ActiveSimpleInfoBean getInfo() {
        return (ActiveSimpleInfoBean) super.getInfo();
    }

    @Override
    public int getId() {
        return super.getId();
    }
}
