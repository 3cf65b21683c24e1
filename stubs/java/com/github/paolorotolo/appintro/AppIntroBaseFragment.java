/*
 * Stand-in for AppIntro's AppIntroBaseFragment (the served 4.1.0 is on the old support library):
 * an androidx slide that fills the layout getLayoutId() names (views title, description, image,
 * main) from the arguments title, desc, drawable, bg_color, title_color, desc_color,
 * title_typeface and desc_typeface (asset paths).
 */
package com.github.paolorotolo.appintro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

public abstract class AppIntroBaseFragment extends Fragment {

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        fillText(view.findViewById(R.id.title), args, "title");
        fillText(view.findViewById(R.id.description), args, "desc");
        if (args.getInt("drawable") != 0) ((ImageView) view.findViewById(R.id.image)).setImageResource(args.getInt("drawable"));
        view.findViewById(R.id.main).setBackgroundColor(args.getInt("bg_color"));
        return view;
    }

    private void fillText(TextView text, Bundle args, String key) {
        text.setText(args.getString(key));
        int color = args.getInt(key + "_color");
        if (color != 0) text.setTextColor(color);
        String typeface = args.getString(key + "_typeface");
        if (typeface != null && !typeface.isEmpty())
            text.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), typeface));
    }
}
