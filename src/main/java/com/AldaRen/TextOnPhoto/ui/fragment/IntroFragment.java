/*
 * Builds intro slides on the AppIntro base fragment by packing their text, image and colours into
 * the arguments bundle under the keys the base reads. There are two factory families. The first
 * stores a slide position and null typeface names. The second stores typeface names but no
 * position, so the field keeps its default of -1. When the view is created, the position is read
 * back from the bundle. A font from the app assets is then set on both the title and the
 * description, and the description of slide 0 alone is left-aligned.
 */
package com.AldaRen.TextOnPhoto.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.AldaRen.TextOnPhoto.R;
import com.github.paolorotolo.appintro.AppIntroBaseFragment;

public class IntroFragment extends AppIntroBaseFragment {

    /**
     * -1 means no position was given; only the position-taking factories replace it.
     */
    private int position = -1;

    public static IntroFragment newInstance(CharSequence title, CharSequence desc, @DrawableRes int imageDrawable, @ColorInt int bgColor, int position) {
        // Fills in 0 for both the title and description colours. For example, newInstance(t, d,
        // img, bg, 0) stores colours 0 and 0 and position 0.
        return newInstance(title, desc, imageDrawable, bgColor, 0, 0, position);
    }

    public static IntroFragment newInstance(CharSequence title, CharSequence desc, @DrawableRes int imageDrawable, @ColorInt int bgColor, @ColorInt int titleColor, @ColorInt int descColor, int position) {
        IntroFragment sampleSlide = new IntroFragment();

        Bundle args = new Bundle();
        args.putString("title", title.toString());
        // The typeface names are left null because onViewCreated sets the font itself.
        args.putString("title_typeface", null);
        args.putString("desc", desc.toString());
        args.putString("desc_typeface", null);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", titleColor);
        args.putInt("desc_color", descColor);

        // position is kept in the arguments bundle too, so a fragment recreated by the system keeps it.
        sampleSlide.setPosition(position);
        args.putInt("position", position);

        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    public static IntroFragment newInstance(CharSequence title, String titleTypeface, CharSequence desc, String descTypeface, @DrawableRes int imageDrawable, @ColorInt int bgColor) {
        // Like the first short factory, this passes 0 for both text colours, but it records no
        // position.
        return newInstance(title, titleTypeface, desc, descTypeface, imageDrawable, bgColor, 0, 0);
    }

    public static IntroFragment newInstance(CharSequence title, String titleTypeface, CharSequence desc, String descTypeface, @DrawableRes int imageDrawable, @ColorInt int bgColor, @ColorInt int titleColor, @ColorInt int descColor) {
        IntroFragment sampleSlide = new IntroFragment();

        Bundle args = new Bundle();
        args.putString("title", title.toString());
        args.putString("title_typeface", titleTypeface);
        args.putString("desc", desc.toString());
        args.putString("desc_typeface", descTypeface);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", titleColor);
        args.putInt("desc_color", descColor);

        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container_intro;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);

        // The current field value is the fallback, so a bundle without "position" leaves -1 (or
        // whatever setPosition stored) unchanged.
        position = getArguments().getInt("position", position);
        // Only the first slide gets left-aligned description text; every other slide keeps the
        // layout's gravity.
        if (position == 0)
            description.setGravity(Gravity.LEFT);
        //SET FONT
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Geogrotesque-Light.otf");
        description.setTypeface(tf);
        title.setTypeface(tf);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
