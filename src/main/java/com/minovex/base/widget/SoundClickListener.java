/*
 * Click listener that runs the subclass's onViewClicked first, then plays the button sound on
 * every click.
 */
package com.minovex.base.widget;

import android.view.View;

import com.minovex.common.utils.SoundUtil;

public abstract class SoundClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        onViewClicked(view);
        SoundUtil.playSound(SoundUtil.SoundType.SOUND_BUTTON);
    }

    public abstract void onViewClicked(View view);
}
