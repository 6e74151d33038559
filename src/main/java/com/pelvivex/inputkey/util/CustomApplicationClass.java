/*
 * Sets up the app process by installing MultiDex when the base context attaches. When the process
 * is created, it sends one asynchronous Volley GET to AdsUtils.jsonUrl and stores the response's
 * adNetwork string through AdsUtils.setAdNetwork. The response arrives later, so code that reads
 * AdsUtils.getAdNetwork right after startup can run before it is set.
 */
package com.pelvivex.inputkey.util;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pelvivex.inputkey.AdsUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;

public class CustomApplicationClass extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load once the app runs.
        MultiDex.install(this);
    }

    public void getDataFromJson() {

        //RequestQueue is the interface that mainly defines operation.
        RequestQueue requestQueue = Volley.newRequestQueue(this);//object of RequestQueue

        // send the request using volley
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, AdsUtils.jsonUrl,
                null, response -> {
            try {
                // use try to specify if any exception happens
                AdsUtils.setAdNetwork(response.getString("adNetwork"));
                System.out.println("ad in lambda : " + AdsUtils.getAdNetwork());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> System.out.println("VolleyError " + error.getMessage()));

        // The request is sent only once it is added to the queue.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/pelvivex/inputkey/util/CustomApplicationClass;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // The fetch starts once per process creation; a failure is only printed and is never
        // retried.
        getDataFromJson();
    }
}
