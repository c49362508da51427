/*
 * Lists chapters as tappable rows showing the topic, the row's position, and a subline with the
 * hadith count and book. filterList swaps in another list and redraws. A tap reads the chapter at
 * the holder's current position and opens HadithListActivity with its id as the chapterNumber
 * extra. Fonts and sizes come from Util on every bind.
 */
package com.calnevio.org.ibnemaaja.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.activities.HadithListActivity;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Chapter;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private List<Chapter> chapters;
    private Context context;

    public MenuAdapter(Context context, List<Chapter> chapterList) {
        this.context = context;
        this.chapters = chapterList;
    }

    /**
     * The adapter keeps the given list itself, so changes the caller later makes to it appear on
     * the next bind. notifyDataSetChanged rebinds every visible row.
     */
    public void filterList(List<Chapter> filteredChapters) {
        chapters = filteredChapters;
        notifyDataSetChanged();
    }

    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_layout, viewGroup, false);
        return new MenuAdapter.ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.name.setText(chapters.get(i).getTopic());
        viewHolder.name.setTypeface(Util.getSelectedUrduFont(context));
        viewHolder.name.setTextSize(Util.getUrduTextFontSize(context));
        // This is the position plus one, so numbers restart at 1 after filtering and need not
        // match the chapter id sent on tap.
        viewHolder.number.setText("" + (i + 1));
        viewHolder.number.setTypeface(Util.getMontserratFont(context));
        viewHolder.number.setTextSize(Util.getUrduTextFontSize(context));
        viewHolder.subinfo.setText(chapters.get(i).getHadithCount() + " احادیث - " + chapters.get(i).getBook());
        viewHolder.subinfo.setTypeface(Util.getSelectedUrduFont(context));
        // The subline is 6 smaller than the setting: with 18 it is drawn at 12, while the name and
        // number stay at 18.
        viewHolder.subinfo.setTextSize(Util.getUrduTextFontSize(context) - 6);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView number;
        TextView subinfo;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            subinfo = itemView.findViewById(R.id.subInfo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), HadithListActivity.class);
                    // The chapter's id, not the displayed number, identifies the chapter, and it
                    // is passed as a string.
                    intent.putExtra("chapterNumber", chapters.get(getAdapterPosition()).getId().toString());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
