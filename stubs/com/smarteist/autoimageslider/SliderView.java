// Stand-in for the auto image slider library: shows one page of its adapter at a time, with no
// indicator or transform animation; auto-cycle moves to the next page every 3 s and wraps after
// the last.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private int page;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        showPage(0);
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void startAutoCycle() {
        handler.postDelayed(() -> {
            showPage((page + 1) % adapter.getCount());
            startAutoCycle();
        }, 3000);
    }

    private void showPage(int position) {
        page = position;
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        removeAllViews();
        addView(holder.itemView);
    }
}
