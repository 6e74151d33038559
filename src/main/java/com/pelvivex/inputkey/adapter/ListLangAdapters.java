/*
 * Lists language names as text rows, each with a radio button, reusing the font row layout and its
 * view ids. The checked index is kept in preferences under "lpos" and read on every bind, so it
 * survives row recycling. A click stores the language name under "selectedLang" and the index
 * under "lpos", then refreshes the list so only that row stays checked.
 */
package com.pelvivex.inputkey.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvivex.inputkey.R;
import com.pelvivex.inputkey.activity.SettingActivity;
import com.pelvivex.inputkey.util.Prefrences;

import java.util.List;

public class ListLangAdapters extends BaseAdapter {
    private Activity mContext;
    private List<String> listLang;
    private LayoutInflater layoutInflater;
    /**
     * Index of the checked row, refreshed from "lpos" on every bind.
     */
    int selectedPosition;

    public ListLangAdapters(Activity context, List<String> list_lang) {
        this.mContext = context;
        this.listLang = list_lang;
        this.layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return listLang.size();
    }

    @Override
    public Object getItem(int i) {
        return listLang.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();


        if (convertView == null) {
            // Uses the font row layout, so langText and langRadio sit on the tv_font and
            // radio_font ids.
            convertView = layoutInflater.inflate(R.layout.adapter_list_font, viewGroup, false);
            holder.langText = convertView.findViewById(R.id.tv_font);
            convertView.findViewById(R.id.loutMain);
            holder.langRadio = convertView.findViewById(R.id.radio_font);

            convertView.setTag(holder);
        } else {


            holder = (ViewHolder) convertView.getTag();
        }

        // Read for each row so that a click's new value takes effect when notifyDataSetChanged
        // rebinds the visible rows.
        selectedPosition = Prefrences.getPref(mContext, "lpos");



        holder.langText.setText(listLang.get(position));


        holder.langRadio.setChecked(position == selectedPosition);
        // For example, clicking row 2 stores tag 2 as "lpos", the rebind reads 2 back, and row 2
        // is the only one whose position matches selectedPosition.
        holder.langRadio.setTag(position);
        // The listener is replaced on each bind, so a recycled row always reports its current
        // position and name.
        holder.langRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callMethod(view);

                switch (position) {
                    case 1:
                        if (mContext instanceof SettingActivity) {
                        }
                        break;
                }

            }

            // Both preferences are written before notifyDataSetChanged because getView reads
            // "lpos" again during the rebind.
            private void callMethod(View v) {
                Prefrences.setStringPref(mContext, "selectedLang", listLang.get(position));
                selectedPosition = (Integer) v.getTag();
                Prefrences.setPref(mContext, "lpos", selectedPosition);
                notifyDataSetChanged();

            }

        });

        return convertView;

    }

    class ViewHolder {

        TextView langText;
        RadioButton langRadio;

    }
}
