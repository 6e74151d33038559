/*
 * Checks two library-facing pieces under Robolectric: the ironSource TokenProvider's device token
 * and metadata processing, and ListImageAdapter binding an asset image into a GridView cell and
 * then taking a new list.
 */
package com.pelvivex.inputkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Build;
import android.widget.GridView;
import android.widget.ImageView;

import com.ironsource.environment.token.TokenProvider;
import com.pelvivex.inputkey.adapter.ListImageAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTokenAndImagesTest {

    @Test
    @SuppressWarnings("deprecation")
    public void theTokenCarriesTheDeviceDataWithItsMetadataProcessed() throws Exception {
        // The token carries the OS release and model at top level and the manufacturer inside its
        // "md" object, each matched against Robolectric's Build values.
        JSONObject token = new TokenProvider().getTokenData();
        assertEquals(Build.VERSION.RELEASE, token.getString("osVersion"));
        assertEquals(Build.MODEL, token.getString("deviceModel"));
        assertEquals(Build.MANUFACTURER, token.getJSONObject("md").getString("maker"));

        JSONObject count = new JSONObject().put("count", 2);
        // processMetaData turns the md's number 2 into the string "2"; an empty md stays the very
        // same object, which assertSame checks by identity.
        JSONObject processed = TokenProvider.processMetaData(new JSONObject().put("md", count));
        assertEquals("2", processed.getJSONObject("md").get("count"));

        JSONObject empty = new JSONObject();
        assertSame(empty, TokenProvider.processMetaData(new JSONObject().put("md", empty)).get("md"));
    }

    @Test
    public void imagesBindIntoTheGridThroughGlide() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        ListImageAdapter adapter = new ListImageAdapter(activity, List.of("file:///android_asset/bg_theme/bg_1.png"));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Layout and image loading are asynchronous, so the test waits for the single cell and
        // then for its image before reading them.
        Waiting.until(() -> grid.getChildCount() == 1);
        ImageView image = grid.getChildAt(0).findViewById(R.id.imgEmoiji);
        Waiting.until(() -> image.getDrawable() != null);

        // The new list changes the count the grid's adapter reports from one to two.
        adapter.setDataChanges(List.of("file:///android_asset/bg_theme/bg_2.png", "file:///android_asset/bg_theme/bg_3.png"));
        assertEquals(2, grid.getAdapter().getCount());
    }
}
