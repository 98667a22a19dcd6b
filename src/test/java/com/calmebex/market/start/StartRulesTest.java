/*
 * Calls two start-up helpers directly, with no app start. WelcomeActivity.collectImagePaths orders
 * the image paths to preload, and ResponseParser reads an advert answer into an ApiResponse. The
 * parser cases cover a good answer, text that is not JSON, a body given as an empty string, and
 * empty input.
 */
package com.calmebex.market.start;

import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.start.activity.WelcomeActivity;
import com.calmebex.market.start.bean.WelcomItem;
import com.calmebex.market.start.model.WelcomeResponInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the start rests on: which advert images are preloaded, and how an advert answer is
 * read (a good one, one that is no JSON, one without body).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Test
    public void advertImagesPutEachBackgroundBeforeItsImageAndSkipEmptyOnes() {
        WelcomItem a = item("a.png", "bg-a.png");
        WelcomItem b = item("b.png", "");
        WelcomItem c = item(null, "bg-c.png");
        // Each item gives its background first and its image second, with null or empty paths
        // dropped; so b adds only its image and c only its background.
        assertEquals(Arrays.asList("bg-a.png", "a.png", "b.png", "bg-c.png"),
                WelcomeActivity.collectImagePaths(Arrays.asList(a, b, c)));
    }

    @Test
    public void advertAnswersAreReadIntoTheirBodyOrAnErrorCode() throws Exception {
        ResponseParser<WelcomeResponInfo> parser = new ResponseParser<>(WelcomeResponInfo.class);
        // The body is read as the class handed to the parser, here WelcomeResponInfo.
        ApiResponse good = (ApiResponse) parser.parseResponse("{\"errorCode\":0,\"errorDesc\":\"\",\"elapsedTime\":\"3\","
                + "\"body\":{\"second\":3,\"item\":[{\"img\":\"x.png\",\"imgbg\":\"\",\"url\":\"u\"}]}}");
        assertEquals(0, good.getErrorCode());
        WelcomeResponInfo info = (WelcomeResponInfo) good.getBody();
        assertEquals(3, info.getSecond());
        assertEquals("x.png", info.getItem().get(0).getImg());

        ApiResponse notJson = (ApiResponse) parser.parseResponse("<html>busy</html>");
        // Text that is not JSON yields code 9999 and no body, rather than an exception.
        assertEquals(9999, notJson.getErrorCode());
        assertNull(notJson.getBody());

        // errorCode and errorDesc are kept, while a body given as an empty string comes back as
        // null.
        ApiResponse noBody = (ApiResponse) parser.parseResponse("{\"errorCode\":2001,\"errorDesc\":\"token\",\"elapsedTime\":\"1\",\"body\":\"\"}");
        assertEquals(2001, noBody.getErrorCode());
        assertEquals("token", noBody.getErrorDesc());
        assertNull(noBody.getBody());
        // Empty input gives null instead of an ApiResponse.
        assertNull(parser.parseResponse(""));
    }

    private static WelcomItem item(String img, String bg) {
        WelcomItem w = new WelcomItem();
        w.setImg(img);
        w.setImgbg(bg);
        return w;
    }
}
