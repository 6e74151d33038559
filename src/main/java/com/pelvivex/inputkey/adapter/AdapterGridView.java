/*
 * Fills a grid with one colour swatch per theme. Each cell is inflated once and its view is cached
 * in a holder stored on the cell's tag. On every bind, the view's background is set to the colour
 * resource id that the theme at that position returns from getIdTheme.
 */
package com.pelvivex.inputkey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.item.ItemTheme;

import java.util.ArrayList;

public class AdapterGridView extends ArrayAdapter<ItemTheme> {
    private ArrayList<ItemTheme> arrChooseTheme;
    private Context context;

    /**
     * Caches the swatch view so recycled cells skip findViewById.
     */
    class ViewHolder {
        TextView themeView;
    }

    public AdapterGridView(Context context, int textViewResourceId, ArrayList<ItemTheme> arrChooseTheme) {
        super(context, textViewResourceId, arrChooseTheme);
        // This is the same list handed to super, so getCount and the positions used in getView
        // index one list.
        this.arrChooseTheme = arrChooseTheme;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_theme, parent, false);
            holder.themeView = convertView.findViewById(R.id.imTheme);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getIdTheme must return a colour resource id; getColor throws if the id does not resolve.
        holder.themeView.setBackgroundColor(this.context.getResources().getColor(this.arrChooseTheme.get(position).getIdTheme()));
        return convertView;
    }
}
