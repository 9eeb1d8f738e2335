/*
 * Backs a navigation drawer list in which the row for the current page gets a highlight
 * background. Rows are reused through a ViewHolder stored in each view's tag. setCurrentPage
 * changes which row is highlighted and asks the attached views to refresh.
 */
package com.galvalor.stadiumfinder.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.stadiumfinder.R;

public class NavDrawerAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = NavDrawerAdapter.class.getSimpleName();

    private final Context objContext;
    /**
     * Page numbers are one higher than row positions: page n highlights row n - 1. The starting
     * value 0 highlights no row.
     */
    private int intCurrentPage;
    private int intHighlightColor;

    public NavDrawerAdapter(Context context) {
        objContext = context;
        intCurrentPage = 0;

        // The colour is read once here, so a changed colour resource needs a new adapter.
        intHighlightColor = ContextCompat.getColor(objContext, R.color.nav_highlight);
    }

    public void setCurrentPage(int pintCurrentPage) {
        intCurrentPage = pintCurrentPage;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) objContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.drawer_item, parent, false);

            holder = new ViewHolder();

            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.imgAction = (ImageView) view.findViewById(R.id.imgTitle);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set the background because a reused row may still carry the highlight from
        // the row it showed last. With page 3, only position 2 gets the highlight.
        if (intCurrentPage - 1 != position) {
            holder.txtTitle.setBackgroundColor(Color.TRANSPARENT);
        }
        else {
            holder.txtTitle.setBackgroundColor(intHighlightColor);
        }

        return view;
    }


    private class ViewHolder {
        public TextView txtTitle;
        public ImageView imgAction;
    }
}
