/*
 * Starts MainActivity with a MainMsg in the msg extra and reads that message back.
 */
package com.minovex.business.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.business.game.activity.MainActivity;
import com.minovex.business.route.msg.MainMsg;

public class MainRoute {

    /**
     * Returns null for a null intent or when the extra cannot be read or cast. A successful read
     * removes the extra, so each message is consumed once per intent.
     */
    public static MainMsg getMainMsg(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            MainMsg msg = (MainMsg) intent.getSerializableExtra("msg");
            intent.removeExtra("msg");
            return msg;
        } catch (Exception e) {
            return null;
        }
    }

    public static void startMainActivity(@NonNull Context context, @NonNull MainMsg msg) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity or the cast throws; the transition is set right after
     * startActivity so it applies to this launch.
     */
    public static void startMainActivityWithTransition(@NonNull Context context, @NonNull MainMsg msg) {
        MainRoute.startMainActivity(context, msg);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

}
