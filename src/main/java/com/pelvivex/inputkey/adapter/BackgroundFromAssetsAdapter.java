package com.pelvivex.inputkey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivex.inputkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListImageAdapter's grid for asset images given as "folder/name". The picked cell is framed in
 * the selection colour, as wide as the padding.
 */
public class BackgroundFromAssetsAdapter extends ListImageAdapter {
    private int padding;
    /**
     * -1 matches no position, so until setPositionSelected runs no cell is framed.
     */
    private int positionSelected = -1;

    public BackgroundFromAssetsAdapter(List<String> listBackground, Context context, int padding) {
        super(context, assetSources(listBackground));
        this.padding = padding;
    }

    private static List<String> assetSources(List<String> listBackground) {
        List<String> sources = new ArrayList<>();
        for (String path : listBackground) {
            sources.add("file:///android_asset/" + path);
        }
        return sources;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = super.getView(position, convertView, parent);
        cell.setPadding(padding, padding, padding, padding);
        // Resource 0 clears the frame, which matters because a recycled cell may still carry the
        // selection background from another position.
        cell.setBackgroundResource(position == positionSelected ? R.color.tab_selected : 0);
        return cell;
    }

    public void updateDataChanges(List<String> listBackground) {
        setDataChanges(assetSources(listBackground));
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
        notifyDataSetChanged();
    }
}
