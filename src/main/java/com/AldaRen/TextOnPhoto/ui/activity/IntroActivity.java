/*
 * Builds a three-slide tutorial from string, drawable and colour resources and closes it when the
 * user skips or finishes. Each slide is an IntroFragment given a title, description, image and
 * background colour, with a last argument that counts up in slide order.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.fragment.IntroFragment;
import com.github.paolorotolo.appintro.AppIntro;

import mylibsutil.util.ExtraUtils;

/**
 * The tutorial: a few slides; skipping or finishing the last one closes it.
 */
public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides show in the order they are added.
        addSlide(IntroFragment.newInstance(getString(R.string.text_intro_title_1), getString(R.string.text_intro_desc_1),
                R.drawable.img_intro_slide_1, ExtraUtils.getColor(this, R.color.color_intro_slide_1), 0));
        addSlide(IntroFragment.newInstance(getString(R.string.text_intro_title_2), getString(R.string.text_intro_desc_2),
                R.drawable.img_intro_slide_2, ExtraUtils.getColor(this, R.color.color_intro_slide_2), 1));
        addSlide(IntroFragment.newInstance(getString(R.string.text_intro_title_3), getString(R.string.text_intro_desc_3),
                R.drawable.img_intro_slide_3, ExtraUtils.getColor(this, R.color.color_intro_slide_3), 2));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // The parent handler runs first, then finish() returns to the screen that opened the
        // tutorial; onDonePressed does the same.
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }
}
