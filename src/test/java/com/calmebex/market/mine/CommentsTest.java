/*
 * Robolectric tests that drive the member's comment screens by clicking views, then check what the
 * stub server recorded. A fresh AppStarter and a reset account come before each test, and
 * everything the starter opened is closed after it. A test signs in, seeds a received order
 * straight into the server state through receivedOrder, and opens the screens. It waits with
 * stepUntil or runUntil until a view or a server record appears. Finally it reads back the
 * member's stored comments through MineHandler. fiveStarsWithAPicture and withText are shared by
 * several tests.
 */
package com.calmebex.market.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.account.comment.activity.CommentActivity;
import com.calmebex.market.account.comment.activity.CommentImageLookActivity;
import com.calmebex.market.account.comment.activity.MeCommentListActivity;
import com.calmebex.market.account.comment.view.CommentBigStarView;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MineHandler;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Comments: a received goods of the member's order waits in the list of goods to comment
 * (MeCommentListActivity, as the account tab opens it); its comment button opens CommentActivity,
 * whose one title bar holds the send button, and which shows the impressions from the server and
 * can't be sent without a text; with stars and a text it is sent, the server records it for that
 * order, the page closes with the server's message, the goods leaves the waiting list and the
 * comment is listed among the comments made. A picture picked among the photos is uploaded and sent
 * with the comment; a goods comment's picture opens in CommentImageLookActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Created anew for each test, so the stub server, its state and the opened activities never
     * carry over between tests.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // The application's account is shared across tests, so it is reset before each sign-in.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void aReceivedGoodsIsCommentedWithStarsAndTextAndThenListedAmongTheCommentsMade() {
        Activity login = starter.signIn("13800000001", "abc12345");
        String order = receivedOrder("G1002");
        // The count before sending is taken so the new comment is found at index before, whatever
        // comments the server already holds.
        int before = MineHandler.comments(starter.server, "U1001").size();

        MeCommentListActivity.startFromOrder(login, null, null, 2);
        MeCommentListActivity list = starter.runUntil(MeCommentListActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("Bananas 1kg"), 8000);
        // The goods name's parent is its row, so the comment button found there belongs to that
        // goods and not to another row.
        View row = (View) withText(list.getWindow().getDecorView(), "Bananas 1kg").getParent();
        row.findViewById(R.id.tv_send_comment).performClick();
        CommentActivity page = starter.runUntil(CommentActivity.class, 3000);
        // The impression text only appears once the server's impressions have loaded, so the page
        // is complete before its title bar is checked.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("新鲜"), 8000);
        // one title bar: back, the title and the send button
        List<String> texts = AppStarter.visibleTexts(page);
        // Counting exactly one "返回" and one title fails if a second title bar is drawn over the
        // first.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "返回"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "评价商品"));
        View bar = page.findViewById(R.id.comment_content).findViewById(R.id.fn_navigation);
        assertTrue(AppStarter.textsOver(bar).contains(page.getString(R.string.comment_submit)));
        // With no stars and no text the send button stays disabled; it is enabled only after both
        // are set.
        assertFalse(page.findViewById(R.id.comment_submit).isEnabled());

        ((CommentBigStarView) page.findViewById(R.id.ll_goods_star)).setSelectedPosition(4);
        ((EditText) page.findViewById(R.id.edit_evaluation)).setText("香蕉很新鲜，下次还买");
        assertTrue(page.findViewById(R.id.comment_submit).isEnabled());
        page.findViewById(R.id.comment_submit).performClick();

        // The page finishing is the sign that the send succeeded, so the toast and the server's
        // record are checked only after it.
        starter.stepUntil(page::isFinishing, 8000);
        assertEquals("评价成功，获得10积分", ShadowToast.getTextOfLatestToast());
        JSONArray made = MineHandler.comments(starter.server, "U1001");
        assertEquals(before + 1, made.size());
        // The new comment is appended, so it sits at index before, right after the ones counted
        // earlier.
        JSONObject c = made.getJSONObject(before);
        assertEquals(4, c.getIntValue("star"));
        assertEquals("香蕉很新鲜，下次还买", c.getString("comment"));
        assertEquals(order, c.getString("order_id"));

        // The waiting list refreshes on its own after the send; the test waits until the goods is
        // gone from it.
        starter.stepUntil(() -> !AppStarter.visibleTexts(list).contains("Bananas 1kg"), 8000);
        TextView waiting = list.findViewById(R.id.comment_tab_now), done = list.findViewById(R.id.comment_tab_ed);
        int chosen = waiting.getCurrentTextColor();
        done.performClick();
        // the tab chosen takes the chosen tab's colour
        assertEquals(chosen, done.getCurrentTextColor());
        assertNotEquals(chosen, waiting.getCurrentTextColor());
        // The made tab loads from the server, so the test waits for the comment's text before
        // checking the goods name beside it.
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("香蕉很新鲜，下次还买"), 8000);
        assertTrue(AppStarter.visibleTexts(list).toString(), AppStarter.visibleTexts(list).contains("Bananas 1kg"));
    }

    @Test
    public void aCommentIsSentWithAPicturePickedAmongThePhotos() throws Exception {
        Activity login = starter.signIn("13800000001", "abc12345");
        String order = receivedOrder("G1003");
        ProfileTest.Photos.showOne("DCIM/oranges.png");
        CommentActivity page = fiveStarsWithAPicture(login);
        page.findViewById(R.id.comment_submit).performClick();
        starter.stepUntil(page::isFinishing, 8000);
        JSONArray made = MineHandler.comments(starter.server, "U1001");
        // The comment just sent is the last one recorded for the member.
        JSONObject c = made.getJSONObject(made.size() - 1);
        assertEquals(order, c.getString("order_id"));
        assertEquals(1, c.getJSONArray("img").size());
        // The picture's address shows that the photo was uploaded first and the comment sent with
        // the uploaded address.
        assertTrue(c.getJSONArray("img").getString(0), c.getJSONArray("img").getString(0).contains("/pic/upload_"));
    }

    /** Opens the comment page of the order's goods and fills it: five stars, a text and the one photo. */
    private CommentActivity fiveStarsWithAPicture(Activity login) {
        MeCommentListActivity.startFromOrder(login, null, null, 2);
        MeCommentListActivity list = starter.runUntil(MeCommentListActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("Oranges 2kg"), 8000);
        ((View) withText(list.getWindow().getDecorView(), "Oranges 2kg").getParent()).findViewById(R.id.tv_send_comment).performClick();
        CommentActivity page = starter.runUntil(CommentActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("新鲜"), 8000);

        page.findViewById(R.id.tv_add_img).performClick();
        UserImgSelectActivity select = starter.runUntil(UserImgSelectActivity.class, 3000);
        GridView grid = select.findViewById(R.id.img_grid);
        // The picker's grid holds two cells once loaded, and the one photo shown is the second, so
        // the second cell is tapped.
        starter.stepUntil(() -> grid.getChildCount() == 2, 8000);
        grid.getChildAt(1).findViewById(R.id.id_item_image).performClick();
        // The counter shows how many pictures are chosen: one after the tap.
        assertEquals("1", ((TextView) select.findViewById(R.id.num)).getText().toString());
        select.findViewById(R.id.title_right).performClick();
        // The picker's result is handed back to the comment page here, as the framework would do
        // when the picker finishes.
        shadowOf(page).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), ProfileTest.parceled(shadowOf(select).getResultIntent()));
        GridView photos = page.findViewById(R.id.gv_photos);
        // One cell in the page's photo grid means the chosen picture was added.
        starter.stepUntil(() -> photos.getChildCount() == 1, 3000);

        ((CommentBigStarView) page.findViewById(R.id.ll_goods_star)).setSelectedPosition(5);
        ((EditText) page.findViewById(R.id.edit_evaluation)).setText("橙子很甜，附图");
        // Nothing is sent here; each caller decides whether and how to click send.
        return page;
    }

    @Test
    public void aPictureThatFailsToUploadClosesTheLoadingDialogAndSaysSo() throws Exception {
        Activity login = starter.signIn("13800000001", "abc12345");
        receivedOrder("G1003");
        ProfileTest.Photos.showOne("DCIM/oranges.png");
        CommentActivity page = fiveStarsWithAPicture(login);

        // the network drops: the upload finds nothing at the proxy's port
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Pointing the HTTP proxy port at that closed port makes the upload's connection fail
        // instead of reaching the stub server.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            page.findViewById(R.id.comment_submit).performClick();
            starter.stepUntil(() -> ShadowToast.showedToast(page.getString(R.string.net_error)), 8000);
        } finally {
            // The proxy is restored in finally so the following steps and later tests reach the
            // stub server again, even if the wait times out.
            starter.server.useAsProxy();
        }
        // After the failure the loading dialog must be gone and the page must stay open, so the
        // member can retry.
        assertFalse(LoadingDialog.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aGoodsCommentsPictureOpensInThePictureViewer() {
        MerDetailActivity detail = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", "G1001").putExtra("saleType", 0));
        starter.stepUntil(() -> detail.findViewById(R.id.pager).getVisibility() == View.VISIBLE, 5000);
        // The pager's page at index 2 holds the goods' comments, which load from the server.
        detail.setCurrentPage(2);
        View list = detail.findViewById(R.id.rv_content);
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("Crisp and sweet"), 5000);
        View row = withText(list, "Crisp and sweet");
        while (row.findViewById(R.id.user_com_view1) == null) row = (View) row.getParent();
        row.findViewById(R.id.user_com_view1).performClick();
        CommentImageLookActivity look = starter.runUntil(CommentImageLookActivity.class, 3000);
        // The viewer shows the position of the picture opened among the comment's pictures: one of
        // one.
        assertEquals("1/1", ((TextView) look.findViewById(R.id.image_index)).getText().toString());
    }

    /** An order of one goods placed by the member, shipped and received. */
    private String receivedOrder(String smSeq) {
        JSONObject addr = new JSONObject();
        addr.put("name", "王小明");
        addr.put("cellPhone", "13800000001");
        addr.put("province", "北京");
        addr.put("city", "北京市");
        addr.put("area", "朝阳区");
        addr.put("areaCode", "CS000021-1-0-0");
        addr.put("addr", "建国路 100 号 6 楼");
        addr.put("zip", "100020");
        OrderHandler.addAddress(starter.server.state, "U1001", addr);
        // The order is placed directly in the server state, not through the screens.
        String order = OrderHandler.placeOrder(starter.server.state, "U1001", smSeq, 1, 6);
        // Shipping must succeed before receiving does. Both are asserted so a failed step stops
        // the test here, not later in the screens.
        assertTrue(OrderHandler.ship(starter.server.state, order));
        assertTrue(OrderHandler.receive(starter.server.state, order));
        return order;
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given text
     * exactly, or null if none matches. isShown skips matching views that are hidden or inside
     * hidden parents.
     */
    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
