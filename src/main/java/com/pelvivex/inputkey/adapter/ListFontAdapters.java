/*
 * Lists font file names as rows, each drawn in its own font loaded from the assets fonts folder,
 * with a radio button marking the chosen row. The chosen index lives in preferences under "fpos"
 * and is read back on every bind, so the checked state survives row recycling. Clicking a radio
 * button saves the font name under "selectedFont" and its index under "fpos", then refreshes the
 * list so each visible row rebinds and only the new choice stays checked.
 */
package com.pelvivex.inputkey.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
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

public class ListFontAdapters extends BaseAdapter {
   private Activity mContext;
    private List<String> listFont;
    private LayoutInflater layoutInflater;
   /**
    * Overwritten from preferences on each bind, so it only holds the last value read or clicked.
    */
   int selectedPosition;
    public ListFontAdapters(Activity context, List<String> list_font) {
        this.mContext = context;
        this.listFont = list_font;
        this.layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return listFont.size();
    }

    @Override
    public Object getItem(int i) {
        return listFont.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();


        // A fresh row gets its views looked up and cached on the tag; a recycled row takes that
        // cached holder instead.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.adapter_list_font, viewGroup, false);
            holder.fontText = convertView.findViewById(R.id.tv_font);
            convertView.findViewById(R.id.loutMain);
            holder.fontRadio = convertView.findViewById(R.id.radio_font);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

      // Read for each row rather than once, so a click that rewrote "fpos" shows up when
      // notifyDataSetChanged rebinds the rows.
      selectedPosition = Prefrences.getPref(mContext,"fpos");


        // A Typeface is built from assets on every bind, so each list entry must be a file name
        // under assets/fonts, or createFromAsset throws.
        Typeface tp=Typeface.createFromAsset(mContext.getAssets(),"fonts/"+listFont.get(position));
        holder.fontText.setTypeface(tp);


        holder.fontRadio.setChecked(position == selectedPosition);
        // The row index rides on the button's tag for the click handler. The listener is replaced
        // on each bind, so a recycled row never acts on an old position. For example, clicking row
        // 3 stores 3 as "fpos", and the refresh checks row 3 alone.
        holder.fontRadio.setTag(position);
        holder.fontRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                callMethod(view);

                switch (position){
                    case 1:
                        if (mContext instanceof SettingActivity){
                        }
                        break;
                    case 4:
                        if (mContext instanceof SettingActivity){
                        }
                        break;
                    case 9:
                        if (mContext instanceof SettingActivity){
                        }
                        break;
                    case 14:
                        if (mContext instanceof SettingActivity){
                        }
                        break;
                    case 18:
                        if (mContext instanceof SettingActivity){
                        }
                        break;
                }
            }
            // The preferences are written before notifyDataSetChanged because getView reads "fpos"
            // back during the rebind.
            private void callMethod(View v) {
                Prefrences.setStringPref(mContext,"selectedFont",listFont.get(position));
                selectedPosition = (Integer)v.getTag( );
                Prefrences.setPref(mContext,"fpos",selectedPosition);
                notifyDataSetChanged();

            }

        });

        return convertView;

    }
    class ViewHolder {

        TextView fontText;
        RadioButton fontRadio;

    }
}
