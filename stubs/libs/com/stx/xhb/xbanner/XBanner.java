// A small stand-in for the XBanner library (com.stx.xhb.xbanner), written for this app.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per model over a ViewPager. Each page is an ImageView that the XBannerAdapter fills;
 * a tap on a page goes to the OnItemClickListener.
 */
public class XBanner extends FrameLayout {
    private final ViewPager pager;
    private List<?> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * tips (page titles) are not shown.
     */
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        // Pages never turn by themselves, and there is no endless loop and no indicator. XBanner
        // auto-plays its pages by default.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return XBanner.this.models.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setTag(position);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onItemClick(XBanner.this, XBanner.this.models.get(position), v, position);
                    }
                });
                if (adapter != null)
                    adapter.loadBanner(XBanner.this, XBanner.this.models.get(position), image, position);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Pages made before the adapter was set are filled now.
     */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            int position = (Integer) page.getTag();
            adapter.loadBanner(this, models.get(position), page, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
}
