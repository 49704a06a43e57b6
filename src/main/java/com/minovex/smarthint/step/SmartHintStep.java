/*
 * Base type for one screen of the smart hint walkthrough. Subclasses fill the shared fields from a
 * holder and implement show and hide, which the controller calls as it moves between steps.
 */
package com.minovex.smarthint.step;

import android.content.Context;

import com.minovex.business.game.view.CellRenderer;
import com.minovex.business.game.view.ClueRenderer;
import com.minovex.business.smarthint.bean.SmartHintResult;
import com.minovex.business.smarthint.view.NonogramSmartHintView;
import com.minovex.data.bean.Grid;

import java.util.List;

public abstract class SmartHintStep {

    protected NonogramSmartHintView hintView;
    protected Grid<CellRenderer> cellDrawables;
    protected List<ClueRenderer> rowHeadDrawables;
    protected List<ClueRenderer> colHeadDrawables;
    protected SmartHintResult stepData;
    protected Context context;
    /**
     * Subclasses set this in show when they install a fill callback, and pass it to the hint
     * view's reset in hide.
     */
    protected boolean fillEnabled;

    public abstract void show();

    public abstract void hide();
}
