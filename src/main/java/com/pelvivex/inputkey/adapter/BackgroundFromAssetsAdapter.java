package com.pelvivex.inputkey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvivex.inputkey.R;

import java.util.List;

/**
 * Grid of asset images given as "folder/name". The picked cell is framed in the selection colour,
 * as wide as the padding.
 */
public class BackgroundFromAssetsAdapter extends BaseAdapter {
    private List<String> listBackground;
    private Context context;
    private int padding;
    private int positionSelected = -1;

    public BackgroundFromAssetsAdapter(List<String> listBackground, Context context, int padding) {
        this.listBackground = listBackground;
        this.context = context;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        return listBackground.size();
    }

    @Override
    public Object getItem(int i) {
        return listBackground.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_list_image, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.imgEmoiji);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setBackgroundResource(position == positionSelected ? R.color.tab_selected : 0);
        Glide.with(context).load("file:///android_asset/" + listBackground.get(position)).into(imageView);
        return convertView;
    }

    public void updateDataChanges(List<String> listBackground) {
        this.listBackground = listBackground;
        notifyDataSetChanged();
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
        notifyDataSetChanged();
    }
}
