package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emojicon library's grid adapter (com.rockerhieu.emojicon.EmojiAdapter): one cell per
 * emoji, a TextView showing its characters; an item is the emoji itself. a(..) replaces the emoji shown.
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context context;
    private Emojicon[] emojicons;

    public EmojiAdapter(Context context, Emojicon[] emojicons) {
        this.context = context;
        this.emojicons = emojicons;
    }

    public void a(Emojicon[] emojicons) {
        this.emojicons = emojicons;
    }

    @Override
    public int getCount() {
        return emojicons == null ? 0 : emojicons.length;
    }

    @Override
    public Object getItem(int position) {
        return emojicons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            int pad = Math.round(6 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
        }
        Emojicon emojicon = emojicons[position];
        cell.setText(emojicon == null ? null : emojicon.getEmoji());
        return cell;
    }
}
