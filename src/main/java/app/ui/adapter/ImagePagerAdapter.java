/*
 * Builds font pages on demand. The constructor collects the font names once, getCount turns their
 * number into pages, and instantiateItem lays out one page's slice of names as a grid of tappable
 * samples added straight to the container. The page view is itself the key object, so
 * isViewFromObject compares identity and destroyItem removes it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.util.ArrayList;

import app.listeners.PageListener;
import utils.ImageUtils;

/**
 * The text screen's font pages: "default" (the system font) and every font under assets/fonts,
 * eight a page, each shown as a sample in its own typeface. A tap goes to pageListener with the
 * font's asset path.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public static final int FONTS_PER_PAGE = 8;
    public static PageListener pageListener;

    public final Context context;
    public final ArrayList<String> fontNames = new ArrayList<>();

    public ImagePagerAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        fontNames.add("default");
        // If listing the folder fails, only "default" is offered.
        try {
            for (String name : context.getAssets().list("fonts")) {
                fontNames.add("fonts/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Rounds up; e.g. 13 names give (13 + 7) / 8 = 2 pages, the second holding five.
        return (fontNames.size() + FONTS_PER_PAGE - 1) / FONTS_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridLayout page = new GridLayout(context);
        // Four columns, so a full page is two rows.
        page.setColumnCount(FONTS_PER_PAGE / 2);
        // The last page stops at the list's end; with 13 names page 1 covers indices 8..12.
        int end = Math.min(fontNames.size(), (position + 1) * FONTS_PER_PAGE);
        for (int i = position * FONTS_PER_PAGE; i < end; i++) {
            final String fontName = fontNames.get(i);
            TextView sample = new TextView(context);
            sample.setText("Abc");
            sample.setTextSize(20);
            sample.setGravity(Gravity.CENTER);
            int pad = ImageUtils.dpToPx(context, 12);
            sample.setPadding(pad, pad, pad, pad);
            // Index 0 is "default" and keeps the TextView's own typeface; a font that fails to
            // load does the same.
            if (i > 0) {
                try {
                    sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            sample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pageListener is static and must be set before a sample is tapped.
                    pageListener.onFontSelected(fontName);
                }
            });
            page.addView(sample);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
