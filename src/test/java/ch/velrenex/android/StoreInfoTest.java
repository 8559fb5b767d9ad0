/*
 * Signs in and fetches the store info straight from ApiService as the expected value. It then taps
 * the Info tab and checks the toolbar title and the arguments of the web view's last
 * loadDataWithBaseURL call.
 */
package ch.velrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.model.StoreInfoModel;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {

    /** The info tab puts the store's title in the toolbar and loads its HTML page into the web view. */
    @Test
    public void infoTabShowsTitleAndHtmlPage() throws IOException {
        AppDriver driver = new AppDriver();
        driver.signIn();
        // execute() runs the call on the test thread and returns once the response is read, so the
        // expected content is ready before the tab is tapped.
        StoreInfoModel storeInfo = ApiService.apiInterface.getStoreInfo().execute().body().getData();

        driver.tapTab("Info");

        assertEquals("Über uns", driver.title());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(driver.<WebView>view(R.id.storeInfoWebView)).getLastLoadDataWithBaseURL();
        // The ampersand stays escaped as &amp;, which, with the equality check below, shows the
        // server's HTML text is passed to the web view unchanged.
        assertTrue(page.data.contains("<h2>Velrenex Pizza &amp; Kebab</h2>"));
        assertEquals(storeInfo.getContent(), page.data);
        assertEquals("text/html", page.mimeType);
        assertEquals("UTF-8", page.encoding);
    }
}
