/*
 * Builds a ViewTooltip anchored to a view within visibleRect. It takes its colours from the
 * current theme and its sizes from dimension resources, centres the tooltip, ignores taps, hides
 * it after 1000 ms, and returns it without showing it.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.beatles.nonogram.R;
import com.minovex.business.game.view.ViewTooltip;
import com.minovex.common.theme.ThemeManager;

public class TooltipFactory {
    public static ViewTooltip createTooltip(Context context, View view, RectF visibleRect,
                                ViewTooltip.Position position, String msg) {
        int textColor = ThemeManager.getInstance().getColor(R.attr.tipTextColor);
        int colorBg = ThemeManager.getInstance().getColor(R.attr.tipBgColor);
        // One dp_7 pixel value serves as the horizontal padding on every side and as the vertical
        // padding for all positions except LEFT.
        int vPs = DisplayUtil.dimenToPixels(context, R.dimen.dp_7);
        // LEFT tooltips drop their top and bottom padding; every other position keeps dp_7 on all
        // four sides.
        int paddingTop = position == ViewTooltip.Position.LEFT ? 0 : vPs;
        int paddingBottom = position == ViewTooltip.Position.LEFT ? 0 : vPs;
        ViewTooltip viewTooltip = ViewTooltip.on(context, view, visibleRect);
        viewTooltip.align(ViewTooltip.ALIGN.CENTER)
                .position(position)
                .textColor(textColor)
                .clickToHide(false)
                .padding(vPs, paddingTop, vPs, paddingBottom)
                .offset(0, DisplayUtil.dimenToPixels(context, R.dimen.dp_15))
                .corner(DisplayUtil.dimenToPixels(context, R.dimen.dp_6))
                .arrowHeight(DisplayUtil.dimenToPixels(context, R.dimen.dp_4))
                .arrowWidth(DisplayUtil.dimenToPixels(context, R.dimen.dp_12))
                .color(colorBg)
                .autoHide(true, 1000L);
        viewTooltip.text(msg);

        return viewTooltip;
    }
}
