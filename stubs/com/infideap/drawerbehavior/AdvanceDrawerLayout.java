// Stand-in for the drawer-behavior library: as a drawer slides open, the content view (the first
// child) scales toward the scale set for that drawer's gravity and takes its elevation and corner
// radius; closing brings it back.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {

    /** Per drawer gravity: scale, corner radius, elevation. */
    private final SparseArray<float[]> settings = new SparseArray<>();
    private float radius;
    private final ViewOutlineProvider roundedCorners = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    };

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                float[] values = settings.get(((LayoutParams) drawerView.getLayoutParams()).gravity);
                if (values != null) {
                    slideContent(values, slideOffset);
                }
            }
        });
    }

    public void setViewScale(int gravity, float percentage) {
        settingsOf(gravity)[0] = percentage;
    }

    public void setRadius(int gravity, float radius) {
        settingsOf(gravity)[1] = radius;
    }

    public void setViewElevation(int gravity, float elevation) {
        settingsOf(gravity)[2] = elevation;
    }

    /**
     * Only scale, elevation and corner radius change here; the library also shifts the content
     * sideways as the drawer opens.
     */
    private void slideContent(float[] values, float slideOffset) {
        View content = getChildAt(0);
        float scale = 1 - (1 - values[0]) * slideOffset;
        content.setScaleX(scale);
        content.setScaleY(scale);
        content.setElevation(values[2] * slideOffset);
        radius = values[1] * slideOffset;
        content.setOutlineProvider(roundedCorners);
        content.setClipToOutline(true);
        content.invalidateOutline();
    }

    private float[] settingsOf(int gravity) {
        float[] values = settings.get(gravity);
        if (values == null) {
            values = new float[]{1, 0, 0};
            settings.put(gravity, values);
        }
        return values;
    }
}
