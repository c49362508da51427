/*
 * Lists hadiths as tappable rows, each showing a label with the hadith number, its position in the
 * current list and the chapter text. filterList swaps in another list and redraws, so the rows
 * always reflect the list passed last. A tap reads the hadith at the holder's current position and
 * opens ViewActivity with its topic and hadith number as string extras.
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
import com.calnevio.org.ibnemaaja.activities.ViewActivity;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Hadith;

import java.util.List;

public class HadithListRecyclerAdapter extends RecyclerView.Adapter<HadithListRecyclerAdapter.ViewHolder> {
    private List<Hadith> hadithList;
    private Context context;

    public HadithListRecyclerAdapter(Context context, List<Hadith> hadithList) {
        this.context = context;
        this.hadithList = hadithList;
    }

    /**
     * The given list reference becomes the adapter's data, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void filterList(List<Hadith> filteredHadithList) {
        hadithList = filteredHadithList;
        notifyDataSetChanged();
    }

    @Override
    public HadithListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hadith_list_item_layout, viewGroup, false);
        return new HadithListRecyclerAdapter.ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(HadithListRecyclerAdapter.ViewHolder viewHolder, int i) {
        Hadith hadithItem = hadithList.get(i);
        viewHolder.name.setText("حدیث نمبر " + hadithItem.getHadithNumber());
        viewHolder.name.setTypeface(Util.getSelectedUrduFont(context));
        // All three sizes are offsets from one setting. With a setting of 20, the label is 14, the
        // position number is 16 and the chapter text is the full 20.
        viewHolder.name.setTextSize(Util.getUrduTextFontSize(context) - 6);

        // The number shown is the row position plus one, not the hadith number, so after filtering
        // the rows renumber from 1.
        viewHolder.number.setText("" + (i + 1));
        viewHolder.number.setTypeface(Util.getMontserratFont(context));
        viewHolder.number.setTextSize(Util.getUrduTextFontSize(context) - 4);
        viewHolder.chapterName.setText(hadithItem.getChapter().replace(":",""));
        viewHolder.chapterName.setTypeface(Util.getSelectedUrduFont(context));
        viewHolder.chapterName.setTextSize(Util.getUrduTextFontSize(context));
    }

    @Override
    public int getItemCount() {
        return hadithList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView number;
        TextView chapterName;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            chapterName = itemView.findViewById(R.id.subInfo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ViewActivity.class);
                    // The hadith's topic is sent under the chapterNumber key. The position is read
                    // at click time, so it follows whatever list filterList last set.
                    intent.putExtra("chapterNumber", hadithList.get(getAdapterPosition()).getTopic().toString());
                    intent.putExtra("hadithNumber", hadithList.get(getAdapterPosition()).getHadithNumber().toString());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
