/*
 * Shows ActionSheet entries as list rows, each with an optional icon and a title in one shared
 * text color. getView inflates the row layout only when no recycled view is given, keeps its two
 * children in a ViewHolder stored as the view's tag, and rebinds icon and title from the item on
 * every call.
 */
package com.veldevia.veldevia2c.ui.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.entity.ActionSheet;

import java.util.List;

public class BottomDialogListAdapter extends ArrayAdapter<ActionSheet> {
    private int resourceId;
    private String itemColor;

    public BottomDialogListAdapter(Context context, int textViewResourceId, List<ActionSheet> objects,String itemColor) {
        super(context, textViewResourceId, objects);
        this.resourceId = textViewResourceId;
        // A null or empty color falls back to black; other strings are parsed by Color.parseColor
        // when a row is created.
        this.itemColor = TextUtils.isEmpty(itemColor) ? "#000000" : itemColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

            viewHolder  = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.img_logo);
            viewHolder.textview =  view.findViewById(R.id.tv_item);
            // The color is the same for every row, so it is set once per inflated view.
            viewHolder.textview.setTextColor(Color.parseColor(itemColor));

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        ActionSheet item = getItem(position);
        // A resource id of -1 marks an item without an icon; the icon is hidden with GONE, so a
        // recycled row's old image is never shown.
        if(item.getResourceId() != -1){
            viewHolder.imageView.setImageResource(item.getResourceId());
        }
        viewHolder.imageView.setVisibility(item.getResourceId() == -1 ? View.GONE : View.VISIBLE);
        viewHolder.textview.setText(getItem(position).getActionTitle());
        return view;
    }

    @Override
    public ActionSheet getItem(int position) {
        return super.getItem(position);
    }

    class ViewHolder {
        ImageView imageView;
        TextView textview;
    }
}
