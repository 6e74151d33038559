/*
 * Shows a list of image locations as rows, each loaded by Glide into the row's ImageView. Rows are
 * inflated once and then recycled through a holder kept on the view tag. setDataChanges swaps the
 * whole backing list and refreshes the list view.
 */
package com.pelvivex.inputkey.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvivex.inputkey.R;

import java.util.List;

public class ListImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> listImage;

    private LayoutInflater layoutInflater;

    public ListImageAdapter(Context context, List<String> list_images) {
        this.context = context;
        this.listImage = list_images;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listImage.size();
    }

    @Override
    public Object getItem(int i) {
        return listImage.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"WrongConstant", "ViewHolder"})
    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        // Fetches the inflater from the system service on each bind, replacing the one built in
        // the constructor.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_list_image, parent, false);
            holder.imageView = convertView.findViewById(R.id.imgEmoiji);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

       // Starting a new Glide load into an ImageView cancels any earlier load still pending for
       // it, so a recycled row ends up showing the image of its current position.
       Glide.with(context).load(listImage.get(position)).into(holder.imageView);

        return convertView;
    }



    class ViewHolder {
        ImageView imageView;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later edits to that list appear on the
     * next refresh.
     */
    public void setDataChanges(List<String> imageList) {
        this.listImage = imageList;
        notifyDataSetChanged();
    }
}
