/*
 * Backs a spinner whose entries are the strings in items, drawing both the closed view and the
 * drop-down rows from the same layout. The first row gets one background drawable and the last row
 * another. getDropDownView also records each view's original background so that a recycled middle
 * row can get it back. Inflation goes through the inflater supplied by BaseListAdapter.
 */
package com.garridor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseListAdapter {

    private static final String LOG_TAG = "SpainerAdapter";

    /**
     * Public and read directly by getCount and getItem; a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    public List<String> items = new ArrayList<String>();

    public SpinnerAdapter(Context context, ClickAction clickAction) {
        super(context, clickAction);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LogUtil.info(LOG_TAG, "getDropDownView");
        super.getDropDownView(position, convertView, parent);
        SpinnerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_spainer, null);
            holder = new SpinnerViewHolder();
            holder.menuText = (TextView) convertView.findViewById(R.id.menu_tv);
            // Captured right after inflation, before this method sets any resource, so it holds
            // the layout's own background and can be restored when the view is reused for a middle
            // row.
            holder.defaultBackground = holder.menuText.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        String content = getItem(position).toString();
        holder.menuText.setText(content);

        // Only the first and last rows get a background. With a single item, the last-row
        // background is set second and wins. Rows in between get the layout's default background.
        if (position == 0) {
            holder.menuText.setBackgroundResource(R.drawable.ic_spainer_list_bg1);
        } else if (position != getCount() - 1) {
            holder.menuText.setBackgroundDrawable(holder.defaultBackground);
        }

        if (position == getCount() - 1) {
            holder.menuText.setBackgroundResource(R.drawable.ic_spainer_list_bg3);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.info(LOG_TAG, "getView");
        super.getView(position, convertView, parent);
        SpinnerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_spainer, null);
            holder = new SpinnerViewHolder();
            holder.menuText = (TextView) convertView.findViewById(R.id.menu_tv);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        String content = getItem(position).toString();
        holder.menuText.setText(content);

        // Uses the same first and last rule as the drop-down rows, but middle rows are given no
        // background here.
        if (position == 0) {
            holder.menuText.setBackgroundResource(R.drawable.ic_spainer_list_bg1);
        }

        if (position == getCount() - 1) {
            holder.menuText.setBackgroundResource(R.drawable.ic_spainer_list_bg3);
        }

        return convertView;
    }

    class SpinnerViewHolder {
        TextView menuText;
        Drawable defaultBackground;
    }

}
