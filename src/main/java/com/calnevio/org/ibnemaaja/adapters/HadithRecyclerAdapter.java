/*
 * Shows hadiths as simple rows labelled "Hadith No. " plus the number, in the Roboto font. A tap
 * opens ViewActivity and passes only the hadith number. The click handler gets that number by
 * parsing the row's displayed text, not from the list.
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

public class HadithRecyclerAdapter extends RecyclerView.Adapter<HadithRecyclerAdapter.ViewHolder> {
    private List<Hadith> hadithList = null;
    private Context context =  null;

    public HadithRecyclerAdapter(Context context, List<Hadith> hadithList){
        this.context = context;
        this.hadithList = hadithList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hadith_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The click handler splits on this exact prefix, so the label here and the parse below
        // must change together. If the prefix is not found, the split has one element and reading
        // index 1 throws.
        viewHolder.number.setText("Hadith No. " + hadithList.get(i).getHadithNumber().toString());
        viewHolder.number.setTypeface(Util.getRobotoFont(context));
    }

    @Override
    public int getItemCount() {
        return hadithList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    number = v.findViewById(R.id.number);
                    Intent intent = new Intent(v.getContext(), ViewActivity.class);
                    // For the text "Hadith No. 42", the split gives ["", "42"], so "42" is sent as
                    // the hadithNumber extra. No chapter is sent.
                    intent.putExtra("hadithNumber", number.getText().toString().split("Hadith No. ")[1]);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
