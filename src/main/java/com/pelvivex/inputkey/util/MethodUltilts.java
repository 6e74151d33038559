package com.pelvivex.inputkey.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MethodUltilts {
    private Context context;

    public MethodUltilts(Context context) {
        this.context = context;
    }

    /**
     * The files of an assets folder as "folder/name", in the asset manager's order; empty when the
     * folder can't be read.
     */
    public List<String> getAllBackground(Context context, String folder) {
        List<String> list = new ArrayList<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                list.add(folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
