/*
 * Shows each saved bookmark as a row with the chapter's name, a fixed label and the hadith number.
 * The adapter keeps the caller's list and context. onCreateViewHolder inflates a bookmark_row, and
 * onBindViewHolder fills it, looking up the chapter name through a TextService on every bind. The
 * row's text and its image are both tagged with the same chapter:hadith key.
 */
package com.calnevio.org.ibnemaaja.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.org.ibnemaaja.R;
import com.calnevio.org.ibnemaaja.data.TextService;
import com.calnevio.org.ibnemaaja.data.Util;
import com.calnevio.org.ibnemaaja.models.Bookmark;

import java.util.List;

public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder> {
    private List<Bookmark> bookmarks = null;
    private Context context = null;

    public BookmarksRecyclerAdapter(Context context, List<Bookmark> bookmarks){
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public BookmarksRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookmark_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookmarksRecyclerAdapter.ViewHolder viewHolder, int i) {
        // A new TextService is created on each bind, and the chapter number is passed to it as a
        // string.
        TextService textService = new TextService();
        String chapterName = textService.getChapterName(context, bookmarks.get(i).getChapterNumber().toString());
        viewHolder.name.setText(chapterName + "  حدیث نمبر " + bookmarks.get(i).getHadithNumber().toString());
        viewHolder.name.setTypeface(Util.getSelectedUrduFont(context));

        // The tag is the chapter number, a colon, then the hadith number, so chapter 3 hadith 12
        // gives "3:12". Both views get the same key, so either one identifies the bookmark without
        // needing the row position.
        viewHolder.image.setTag(bookmarks.get(i).getChapterNumber().toString() + ":" + bookmarks.get(i).getHadithNumber().toString());
        viewHolder.name.setTag(bookmarks.get(i).getChapterNumber().toString() +  ":" + bookmarks.get(i).getHadithNumber().toString());

    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bookmark_name);
            image = itemView.findViewById(R.id.delete_bookmark);
        }
    }
}
