/*
 * Shows a swipeable tutorial of eleven pages, each a TutorialFragment built from the same index of
 * three parallel static arrays: title, message and image. onCreate binds the views, builds the
 * fragments with their argument bundles, and hands the list to a FragmentPagerAdapter on the
 * ViewPager. It then wires the next button to advance one page, or to close the screen from the
 * last page.
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {
    /**
     * titles, messages and imageIds are parallel: entry i of each feeds page i, so all three need
     * the same length, since the loop takes the page count from imageIds.
     */
    public static final String[] titles = {
            "Install Addon", "Install Addon", "Install Addon", "Install Addon",
            "Earn Coin", "Earn Coin", "Earn Coin", "Earn Coin", "Earn Coin", "Earn Coin", "Earn Coin"
    };
    public static final String[] messages = {
            "Choose addon you want to install",
            "Select the package you want to download",
            "After the download is completed, select to install the addon",
            "Select Minecraft to install addon",
            "For addons need coins to unlock, try to earn more coins by watching ads or buy in-app",
            "Click WATCH to start see Reward Ads, you must see done to receive reward",
            "Bonus coins have been added to your wallet, use it to unlock addon",
            "You can also buy in-app purchases",
            "Click Unlock to unlock addon you want to install",
            "CLick Ok to use you coins to unlock addon",
            "Addon unlock successfully"
    };
    /**
     * Drawable resource ids, passed to each fragment as its "image" argument.
     */
    public static final int[] imageIds = {
            R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4,
            R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8,
            R.drawable.img9, R.drawable.img10, R.drawable.img11
    };

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.btn_next)
    public ImageView btnNext;

    /**
     * Shared by reference with the adapter, so its size is also the page count the pager sees.
     */
    public List<TutorialFragment> fragments = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Must follow setContentView, because binding looks up viewPager and btnNext in the
        // inflated layout.
        ButterKnife.bind(this);

        for (int i = 0; i < imageIds.length; i++) {
            TutorialFragment fragment = new TutorialFragment();
            // The keys "title", "text" and "image" must match the ones TutorialFragment reads.
            Bundle args = new Bundle();
            args.putString("title", titles[i]);
            args.putString("text", messages[i]);
            args.putInt("image", imageIds[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // With this behaviour only the visible page is resumed; off-screen pages are held at
        // STARTED.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapter);

        btnNext.setOnClickListener(v -> {
            // The last index is size - 1, e.g. 10 of 11 pages, so a tap there closes the activity
            // instead of moving past the end.
            if (viewPager.getCurrentItem() == fragments.size() - 1)
                finish();
            else
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        });
    }

    /**
     * Serves fragments straight from the list it was given, so that list must not shrink while
     * attached or getItem would index past its end.
     */
    public static class TutorialPagerAdapter extends FragmentPagerAdapter {
        public List<TutorialFragment> fragments;

        public TutorialPagerAdapter(FragmentManager fm, int behaviour,
                                    List<TutorialFragment> fragments) {
            super(fm, behaviour);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
