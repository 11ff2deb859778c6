/*
 * Reads an array of picture URLs and a start index from the intent and pages through them with a
 * ViewPager. Its adapter creates one ImageView per page, loads the picture into it with Glide and
 * removes the view when the pager drops that page. Tapping any picture closes the activity.
 */
package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;

/**
 * An app's screenshots full screen, opened from its detail page at the one tapped; a tap closes it.
 */
public class ShowPicsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pics);
        String[] urls = getIntent().getStringArrayExtra(StringDecoder.decode(""));
        // A missing array becomes an empty one, so getCount returns 0 and the pager shows nothing
        // instead of failing.
        final String[] pictures = urls == null ? new String[0] : urls;
        int position = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_show_pics);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem,
                // so an identity comparison matches a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView picture = new ImageView(ShowPicsActivity.this);
                picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ShowPicsActivity.this).load(pictures[index]).into(picture);
                container.addView(picture);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // An out-of-range index, such as 5 with three pictures, is ignored and the pager stays on
        // the first picture.
        if (position >= 0 && position < pictures.length) {
            pager.setCurrentItem(position);
        }
    }
}
