/*
 * Adapter listing text fonts from a static list of display-name and font-file pairs. Each row is a
 * TextView built in code that shows the font's name in that font and is colored to mark the
 * selected position. Selection is set by index or by matching a file name, and each change redraws
 * the list. getFont returns the pair for an index, capped at the last entry, so callers can map a
 * stored position back to a font file.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.FontUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and filled once. List order fixes each font's position, so inserting an entry shifts
     * the index of every font after it.
     */
    private static List<Pair<String, String>> fontList = new ArrayList<Pair<String, String>>();
    private Context context;
    private int selectedPosition;

    static {
        // The first string is the label shown in the row and the second is the font file name
        // passed to FontUtils.getTypeface.
        fontList.add(new Pair<String, String>("Roboto-Medium", "Roboto-Medium.ttf"));
        fontList.add(new Pair<String, String>("PermanentMarker", "PermanentMarker.ttf"));
        fontList.add(new Pair<String, String>("BEBAS", "BEBAS.ttf"));
        fontList.add(new Pair<String, String>("Aileron", "Aileron.otf"));
        fontList.add(new Pair<String, String>("Roboto-Thin", "Roboto-Thin.ttf"));
        fontList.add(new Pair<String, String>("CaviarDreams", "CaviarDreams.ttf"));
        fontList.add(new Pair<String, String>("Aleo", "Aleo-Regular.otf"));
        fontList.add(new Pair<String, String>("AmaticSC", "AmaticSC-Regular.ttf"));
        fontList.add(new Pair<String, String>("Daniel", "danielbd.ttf"));
        fontList.add(new Pair<String, String>("SEASRN", "SEASRN.ttf"));
        fontList.add(new Pair<String, String>("AlexBrush", "AlexBrush-Regular.ttf"));
        fontList.add(new Pair<String, String>("PUSAB", "PUSAB.otf"));
        fontList.add(new Pair<String, String>("Lobster", "Lobster_1.3.otf"));
        fontList.add(new Pair<String, String>("Blackout-2am", "Blackout-2am.ttf"));
        fontList.add(new Pair<String, String>("Blackout-Midnight", "Blackout-Midnight.ttf"));
        fontList.add(new Pair<String, String>("Roboto-Regular", "Roboto-Regular.ttf"));
        fontList.add(new Pair<String, String>("RobotoCondensed", "RobotoCondensed-Regular.ttf"));
        fontList.add(new Pair<String, String>("Avenir Heavy", "Avenir Heavy.otf"));
    }

    public FontAdapter(Context context) {
        // Position 0, Roboto-Medium, starts out selected.
        selectedPosition = 0;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return fontList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Rows are plain clickable TextViews created in code. Size, text and colors are set in
        // onBindViewHolder because rows are reused for different fonts.
        TextView text = new TextView(context);
        text.setClickable(true);
        text.setBackgroundResource(R.drawable.bg_common_rectangle_item);
        return new FontViewHolder(text);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Pair pair = (Pair)fontList.get(position);
        FontViewHolder viewHolder2 = (FontViewHolder)viewHolder;
        viewHolder2.textView.setText((CharSequence)pair.first);
        // 17 is Gravity.CENTER, which centers the name both ways.
        viewHolder2.textView.setGravity(17);
        Typeface typeface = FontUtils.getTypeface(context, (String)pair.second);
        // A font that fails to load hides its row with GONE, but the row still counts in
        // getItemCount, so positions match fontList.
        if(typeface != null) {
            viewHolder2.textView.setTypeface(typeface);
            viewHolder2.textView.setVisibility(View.VISIBLE);
        } else
            viewHolder2.textView.setVisibility(View.GONE);
        // The selected row's text uses color_8365ff and every other row is white.
        if(selectedPosition == position)
            viewHolder2.textView.setTextColor(context.getResources().getColor(R.color.color_8365ff));
        else
            viewHolder2.textView.setTextColor(context.getResources().getColor(R.color.white_color));
        viewHolder2.textView.setBackgroundResource(R.drawable.bg_common_rectangle_item);
        // The size is in scale-independent pixels (sp).
        viewHolder2.textView.setTextSize(24F);
        // -1 is MATCH_PARENT width, with a fixed row height of 47 dp converted to pixels.
        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(-1, AppUtils2.dpToPx(context, 47F));
        viewHolder2.textView.setLayoutParams(layoutParams);
    }

    public final void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    /**
     * Matches the file name ignoring case and selects the first match. With no match, the
     * selection and the list are left unchanged.
     */
    public final void selectByFileName(String s) {
        for(int i = 0; i < fontList.size(); i++)
            if(((String)((Pair)fontList.get(i)).second).equalsIgnoreCase(s)) {
                selectedPosition = i;
                notifyDataSetChanged();
                return;
            }

    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public static Pair<String, String> getFont(int i) {
        // Indices past the end are capped at the last entry. Example: with 18 fonts, getFont(30)
        // returns index 17, Avenir Heavy.
        return (Pair<String, String>)fontList.get(Math.min(i, fontList.size() - 1));
    }

    static final class FontViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public FontViewHolder(TextView textView1) {
            super(textView1);
            textView = textView1;
        }
    }
}
