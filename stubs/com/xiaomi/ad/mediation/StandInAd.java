/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * the shared parts of its ads: answers on the main looper and the placeholder view that a shown ad adds. */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAd {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /* the load error for an empty pos id, null when the pos id can be served */
    public static MMAdError checkPosId(String posId) {
        return TextUtils.isEmpty(posId) ? new MMAdError(-100, "pos id is empty") : null;
    }

    /* a placeholder ad view: a click on it runs onClick; with onClose it holds a close view that removes it */
    public static View placeholder(Context context, String posId, final Runnable onClick, final Runnable onClose) {
        final FrameLayout view = new FrameLayout(context);
        view.setTag(posId);
        view.setBackground(states(0xFFFFE082, 0xFFFFB300));
        TextView label = new TextView(context);
        label.setText("AD " + posId);
        label.setTextColor(0xFF212121);
        label.setPadding(8, 8, 8, 8);
        view.addView(label);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("X");
            close.setContentDescription("close");
            close.setBackground(states(0xFF616161, 0xFF9E9E9E));
            close.setTextColor(0xFFFFFFFF);
            close.setPadding(16, 8, 16, 8);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    onClose.run();
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        }
        return view;
    }

    /* the placeholder art of an ad view or a close view: a solid colour, another one while pressed */
    private static StateListDrawable states(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        drawable.addState(new int[0], new ColorDrawable(normal));
        return drawable;
    }
}
