/*
 * Stand-in for AppIntro's AppIntro activity (the served 4.1.0 is on the old support library): an
 * androidx activity showing the slides given to addSlide in a ViewPager, with Skip, Next and Done
 * buttons; Skip and Done call onSkipPressed / onDonePressed with the slide shown, Next turns the page.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its views in code, a pager over a button bar, and keeps Next and Done in step with the
 * page shown; addSlide relies on the adapter and pager made in onCreate, so slides must be added
 * after super.onCreate. Unlike the library's AppIntro, it draws no page indicator dots.
 */
public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private Button skip, next, done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(R.id.appintro_pager);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        skip = button(bar, R.id.appintro_skip, R.string.appintro_skip);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        next = button(bar, R.id.appintro_next, R.string.appintro_next);
        done = button(bar, R.id.appintro_done, R.string.appintro_done);
        root.addView(bar);
        setContentView(root);

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        skip.setOnClickListener(v -> onSkipPressed(currentSlide()));
        next.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        done.setOnClickListener(v -> onDonePressed(currentSlide()));
        updateButtons();
    }

    private Button button(LinearLayout bar, int id, int text) {
        Button b = new Button(this);
        b.setId(id);
        b.setText(text);
        bar.addView(b);
        return b;
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    /** Next shows until the last slide, Done on it. */
    private void updateButtons() {
        boolean last = pager.getCurrentItem() >= slides.size() - 1;
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }
}
