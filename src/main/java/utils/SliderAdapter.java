/*
 * Supplies the image slider's pages from an array of drawable resource ids. getCount gives the
 * number of pages, onCreateViewHolder makes a bare center-cropped ImageView for each page, and
 * onBindViewHolder puts the image for that position on it.
 */
package utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * Pages for the home screen's image slider: page i shows images[i].
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderHolder> {

    /**
     * Drawable resource ids in page order. The array is kept as passed in, not copied, and an
     * empty array gives no pages.
     */
    private final int[] images;

    public SliderAdapter(int[] images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SliderHolder(imageView);
    }

    /**
     * The cast holds because onCreateViewHolder always wraps an ImageView.
     */
    @Override
    public void onBindViewHolder(SliderHolder viewHolder, int position) {
        ((ImageView) viewHolder.itemView).setImageResource(images[position]);
    }

    static class SliderHolder extends SliderViewAdapter.ViewHolder {
        SliderHolder(View itemView) {
            super(itemView);
        }
    }
}
