/*
 * Tests three viewer screens launched straight from intents: the web page, the map and the
 * big-image pager. Each test checks what the screen shows from the extras it was given, such as
 * the title and loaded URL, the point drawn on the map, and the page count and description in the
 * image viewer. No backend rule is used, so everything shown comes from the intents alone.
 */
package com.gallabex.client.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gallabex.client.R;
import com.gallabex.client.Screens;
import com.gallabex.client.module.map.MapActivity;
import com.gallabex.client.module.tech.ui.ShowBigImgsActivity;
import com.gallabex.client.module.webview.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import app.model2.KeyValue;
import app.shop.ProductInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    private static void back(android.app.Activity a) {
        // Sends a full down-then-up back key pair, so the screen's own back handling runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aWebPageShowsItsUrlUnderItsTitleAndBackGoesThroughItsHistory() throws Exception {
        WebViewActivity web = Screens.launch(new Intent(app, WebViewActivity.class)
                .putExtra("url", "http://www.example/a.html").putExtra("title", "新客专享"));
        assertEquals("新客专享", title(web));
        // The shadow records what the web view loaded and how often it went back.
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("http://www.example/a.html", page.getLastLoadedUrl());
        // Two history entries give the web view a page to go back to.
        page.pushEntryToHistory("http://www.example/a.html");
        page.pushEntryToHistory("http://www.example/b.html"); // a link followed in place
        // The first back goes back one page in history, called exactly once, and leaves the screen
        // open.
        back(web);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The second back finishes the screen instead of going back again.
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theMapShowsThePointAtItsCentreUnderItsTitle() throws Exception {
        // The point travels as a KeyValue under MapData, with key and value holding the two
        // coordinates as strings.
        KeyValue point = new KeyValue();
        point.value = "30.274";
        point.key = "120.155";
        MapActivity map = Screens.launch(new Intent(app, MapActivity.class).putExtra("MapData", point));
        assertEquals("地图", title(map));
        View mapView = map.findViewById(R.id.bmapView);
        // Draws the map view into a bitmap of its own size so the shadow canvas records the
        // circles drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
        mapView.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        assertTrue(drawn.getCirclePaintHistoryCount() > 0);
        // The first circle lies within one pixel of the view's centre, so the map is centred on
        // the point.
        assertEquals(mapView.getWidth() / 2f, drawn.getDrawnCircle(0).centerX, 1);
        assertEquals(mapView.getHeight() / 2f, drawn.getDrawnCircle(0).centerY, 1);
    }

    @Test
    public void theImageViewerPagesThroughAProductsPicturesAListOrOnePicture() throws Exception {
        // product_url holds two comma-separated addresses, which the viewer turns into two pages.
        ProductInfo product = new ProductInfo(new JSONObject()
                .put("product_desc", "作品1").put("product_url", "http://img.example/w1.jpg,http://img.example/w2.jpg"));
        ShowBigImgsActivity viewer = Screens.launch(new Intent(app, ShowBigImgsActivity.class).putExtra("TechProductBean", product));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("作品1", ((TextView) viewer.findViewById(R.id.tv_desc)).getText().toString());
        // The bottom bar with the description is shown only when a product is passed in.
        assertTrue(viewer.findViewById(R.id.layout_bottom).isShown());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        ArrayList<String> pics = new ArrayList<String>(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg"));
        // A list of three addresses gives three pages, and with no product the bottom bar stays
        // hidden.
        viewer = Screens.launch(new Intent(app, ShowBigImgsActivity.class).putStringArrayListExtra("param_pics", pics));
        assertEquals(3, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(viewer.findViewById(R.id.layout_bottom).isShown());

        // A single picture gives a one-page pager.
        viewer = Screens.launch(new Intent(app, ShowBigImgsActivity.class).putExtra("param_pic", "http://img.example/head.jpg"));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
