/*
 * Feeds a RecyclerView with the preset text styles: each row is a StrokedTextView drawn with that
 * style's text colour, stroke and shadow. A tap sends the row's Styles object to the listener set
 * through setmListener; the list and context come from the constructor.
 */
package com.AldaRen.TextOnPhoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.TextOnPhoto.R;
import com.AldaRen.TextOnPhoto.ui.interfaces.OnStylesClickListener;
import com.AldaRen.TextOnPhoto.ui.styles.Styles;
import com.AldaRen.TextOnPhoto.ui.widget.StrokedTextView;

import java.util.ArrayList;

/**
 * The preset styles, each shown as a sample drawn in that style; a tap reports the style.
 */
public class StylesAdapter extends RecyclerView.Adapter<StylesAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Styles> stylesList;
    private OnStylesClickListener mListener;

    public StylesAdapter(Context context, ArrayList<Styles> stylesList) {
        this.context = context;
        this.stylesList = stylesList;
    }

    /**
     * Can be set or replaced after the adapter is attached, because the click handler reads the
     * field when the tap happens.
     */
    public void setmListener(OnStylesClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_styles, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Styles styles = stylesList.get(position);
        holder.textSample.setmTextColor(styles.getTextColor());
        holder.textSample.setStroke(styles.getStrokeWidth(), styles.getStrokeColor());
        // The shadow blur radius is fixed at 5, and the style's one offset value is used for both
        // x and y, so every shadow falls diagonally.
        holder.textSample.setShadowLayer(5, styles.getShadowDxDy(), styles.getShadowDxDy(), styles.getShadowColor());
        // A new listener is attached on every bind, so a recycled row always reports its current
        // style.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (mListener != null) mListener.OnStylesClick(styles);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stylesList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        StrokedTextView textSample;

        ViewHolder(View itemView) {
            super(itemView);
            textSample = itemView.findViewById(R.id.txt_item_style);
        }
    }
}
