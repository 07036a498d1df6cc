/*
 * Stand-in for the outside video player package com.pelvador.player (not served by any
 * registry): the view a record plays in. Its watermark is drawn as the view's foreground, with
 * the watermark's alpha (0 to 1) and gravity.
 */
package com.pelvador.player.vod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class VodPlayerView extends FrameLayout {

    private float waterMarkAlpha = 1f;

    public VodPlayerView(Context context) {
        super(context);
    }

    public Drawable getWaterMark() {
        return getForeground();
    }

    public void setWaterMark(Drawable waterMark) {
        setForeground(waterMark);
        setWaterMarkAlpha(waterMarkAlpha);
    }

    public void setWaterMarkAlpha(float alpha) {
        waterMarkAlpha = alpha;
        if (getForeground() != null) getForeground().setAlpha(Math.round(alpha * 255));
    }

    public void setWaterMarkGravity(int gravity) {
        setForegroundGravity(gravity);
    }
}
