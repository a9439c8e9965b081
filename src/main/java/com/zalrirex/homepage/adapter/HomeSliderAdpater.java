/*
 * Supplies the pages of the home banner ViewPager, one for each entry in
 * ResponseSlider.getMessage(), each showing a slider image loaded by Glide. Pages are inflated and
 * added to the container when the pager asks for them and removed when it drops them. The page
 * view is also the key object, which is what isViewFromObject compares.
 */
package com.zalrirex.homepage.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalrirex.R;
import com.zalrirex.homepage.model.sliderResponse.ResponseSlider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class HomeSliderAdpater extends PagerAdapter {


    Context context;
    ResponseSlider images_banner;


    public HomeSliderAdpater(Context context, ResponseSlider images_banner) {

        this.context = context;
        this.images_banner = images_banner;
    }

    @Override
    public int getCount() {
        return images_banner.getMessage().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // It is inflated with a null parent, so the root's XML layout params are not applied; the
        // container assigns its own when the view is added.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_slider_layout_item, null);

        ImageView imageView = view.findViewById(R.id.iv_auto_image_slider);
        // override(Target.SIZE_ORIGINAL) asks Glide to decode at the image's own pixel size
        // instead of the ImageView's size.
        Glide.with(context).load(images_banner.getMessage().get(position).getSliderImage()).fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The insertion index does not affect what is shown, because the ViewPager positions each
        // child page itself.
        container.addView(view, 0);
        return view;
    }

    private void fragmentJump(String redirectUrl) {


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state when it is saved and restored.
        return null;
    }
}
