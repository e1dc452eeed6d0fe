/*
 * Tests the in-progress tabs of the main screen (pages 1 and 2) and the history screen, against
 * seeded orders identified by their pickup addresses in the constants. Rows are found by scrolling
 * the list position by position and matching the start-address text, so off-screen rows are found
 * too; awaitRow repeats that until a match appears. Server state is read through post with
 * MyApplication.token, which each test fills by signing in first. The tests cover pickup and then
 * delivery with the receiver's code and its effect on the balance, and retrying a refused
 * next-page load. They also cover tabs surviving recreation, phone-call intents from rows, and
 * history listing, opening and deletion.
 */
package com.android.cssh.paotui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.cssh.paotui.activity.HistoryOrderAct;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.RunnerDetailsAct;
import com.android.cssh.paotui.weight.NoScrollViewPager;
import com.jyn.vcview.VerificationCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 orders in progress (Main's "待取件"/"配送中" tabs) and J13 order history. */
public class OrderProgressTest extends AppTestBase {
    // Runner 1's orders in the seed: 14 waits for pickup, 15 is on its way (receiver's code 7719),
    // 16 is completed and 17 cancelled.
    private static final String PICKUP = "南坪万达广场", DELIVERING = "五里店", DONE = "朝天门", CANCELLED = "七星岗";

    /**
     * Set by openMain or a direct launch in each test; the helpers read the pager from it.
     */
    private MainActivity main;

    private void openMain() throws Exception {
        signIn(RUNNER);
        main = launch(MainActivity.class);
    }

    /** A page of a pager (Main's tabs or the history tabs). */
    private static View page(NoScrollViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private static RecyclerView list(NoScrollViewPager pager, int page) {
        return page(pager, page).findViewById(R.id.recycler);
    }

    /** The row of the order picked up at that address, the list scrolled to it as a user does; null if none. */
    private static View row(RecyclerView list, String startAddress) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view, and the main looper is run for 50 ms so the
            // layout manager has a view there. Positions still without a view are skipped.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && startAddress.equals(((TextView) row.findViewById(R.id.tv_start_addr)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private View awaitRow(RecyclerView list, String startAddress) {
        // The one-element array lets the lambda keep the row it found, since captured locals must
        // be effectively final.
        View[] found = new View[1];
        await("the order from " + startAddress, () -> (found[0] = row(list, startAddress)) != null);
        return found[0];
    }

    /** How many of the runner's orders the server has in that state. */
    private int orders(String status) {
        // Counts only the first page of the list. Checked exceptions are rethrown as
        // AssertionError, so callers such as await conditions need not handle them.
        try {
            return post("3/order/OrderList", "token_key", MyApplication.token, "status", status, "page", "1")
                    .getJSONArray("data").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void enterCode(Dialog dialog, String code) {
        VerificationCodeView boxes = dialog.findViewById(R.id.verificationcodeview);
        // Puts one character into each of the first four EditText children; a code shorter than
        // four characters makes substring throw.
        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void pickUpThenDeliverWithTheReceiversCode() throws Exception {
        openMain();
        NoScrollViewPager tabs = main.findViewById(R.id.main_viewpager);
        click(main, R.id.tab_wait_pickup);
        // Clicking the tab moves the pager to item 1.
        assertEquals(1, tabs.getCurrentItem());
        View pickup = awaitRow(list(tabs, 1), PICKUP);
        assertEquals("确认取件", ((TextView) pickup.findViewById(R.id.btn_addressee)).getText().toString());
        pickup.findViewById(R.id.btn_addressee).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_compay).performClick();
        await("pickup confirmed", () -> "取件成功".equals(latestToast()));
        // A confirmed pickup leaves page 1 and appears on page 2; both sides are checked on each
        // poll.
        await("the order to move to 配送中", () -> row(list(tabs, 1), PICKUP) == null && row(list(tabs, 2), PICKUP) != null);

        click(main, R.id.tab_delivering);
        View delivering = awaitRow(list(tabs, 2), DELIVERING);
        assertEquals("确认送达", ((TextView) delivering.findViewById(R.id.btn_addressee)).getText().toString());
        delivering.findViewById(R.id.btn_addressee).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tip = dialog.findViewById(R.id.tv_tishi);
        // A wrong code keeps the dialog open with an error tip and leaves the balance at 100.00.
        enterCode(dialog, "1234");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await("a wrong code refused", () -> "收货码错误".equals(tip.getText().toString()));
        assertTrue(dialog.isShowing());
        assertEquals("100.00", post("3/withdraw/balance", "token_key", MyApplication.token)
                .getJSONObject("data").getString("remainder"));

        // The seeded receiver's code closes the dialog and removes the row. The balance rises to
        // 114.00, so 14.00 is credited for the delivery.
        enterCode(dialog, "7719");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await("delivered", () -> "配送成功".equals(latestToast()) && !dialog.isShowing());
        await("the order to leave 配送中", () -> row(list(tabs, 2), DELIVERING) == null);
        // The order picked up earlier in the test stays on page 2.
        assertNotNull(row(list(tabs, 2), PICKUP));
        assertEquals("114.00", post("3/withdraw/balance", "token_key", MyApplication.token)
                .getJSONObject("data").getString("remainder"));
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainForTheSamePage() throws Exception {
        String token = signIn(RUNNER);
        // Sets orders 1 to 10 to status 1, so page 1 is full at ten. Together with seeded order
        // 14, a second page holds one more, giving 11.
        for (int id = 1; id <= 10; id++) {
            post("3/runordermsg/Editstatus", "token_key", token, "id", "" + id, "status", "1");
        }
        main = launch(MainActivity.class);
        click(main, R.id.tab_wait_pickup);
        RecyclerView pickups = list(main.findViewById(R.id.main_viewpager), 1);
        await("the first page", () -> pickups.getAdapter().getItemCount() == 10);
        // Off duty, the server refuses page 2 with a toast. Back on duty, scrolling away and back
        // to the end must ask for the same page again and bring the eleventh order, so the failed
        // load did not advance the page.
        click(main, R.id.btn_work);
        await("off duty", () -> "已收工".equals(text(main, R.id.btn_work)));
        pickups.scrollToPosition(9);
        await("the second page refused", () -> "接单已关闭".equals(latestToast()));
        click(main, R.id.btn_work);
        await("on duty", () -> "已开工".equals(text(main, R.id.btn_work)));
        pickups.scrollToPosition(0);
        await("the top", () -> !pickups.canScrollVertically(-1));
        pickups.scrollToPosition(9);
        await("the second page", () -> pickups.getAdapter().getItemCount() == 11);
    }

    @Test
    public void theTabsKeepTheirStatusWhenTheScreenIsRecreated() throws Exception {
        signIn(RUNNER);
        // Built through an ActivityController so the screen can be recreated in place.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            NoScrollViewPager tabs = controller.get().findViewById(R.id.main_viewpager);
            // All five pages must finish their first load, with their covers gone, before
            // recreation.
            for (int i = 0; i < 5; i++) {
                View cover = page(tabs, i).findViewById(R.id.ll_loading_result);
                await("page " + i, () -> cover.getVisibility() == View.GONE);
            }
            // FragmentPagerAdapter restores page fragments under the tag "android:switcher:<pager
            // id>:<position>". They are therefore fetched from the new activity's fragment manager
            // rather than through the old pager reference.
            FragmentManager fragments = controller.recreate().get().getSupportFragmentManager();
            awaitRow(fragments.findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":1").getView()
                    .findViewById(R.id.recycler), PICKUP);
            RecyclerView notices = fragments.findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":4")
                    .getView().findViewById(R.id.recycler);
            await("the system messages", () -> notices.getChildCount() > 0 && "提现说明".equals(
                    ((TextView) notices.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()));
        } finally {
            // Runs in finally so the activity is torn down even when a wait fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void callsTheSenderOrTheReceiverAndOpensTheOrder() throws Exception {
        openMain();
        NoScrollViewPager tabs = main.findViewById(R.id.main_viewpager);
        // The pickup row's button shows a prompt with a phone number. Confirming it starts
        // ACTION_CALL with a tel: URI for that number.
        awaitRow(list(tabs, 1), PICKUP).findViewById(R.id.btn_see_detail).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("13900000014", ((TextView) prompt.findViewById(R.id.tv_prompt_title)).getText().toString());
        while (nextStarted() != null) {
            // drain
        }
        prompt.findViewById(R.id.tv_compay).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000014", call.getDataString());

        // The delivering row's button calls a different number.
        awaitRow(list(tabs, 2), DELIVERING).findViewById(R.id.btn_see_detail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_compay).performClick();
        assertEquals("tel:13700000015", nextStarted().getDataString());

        // Tapping the row itself opens the details with the order id "15" and type "2" as extras.
        row(list(tabs, 2), DELIVERING).performClick();
        RunnerDetailsAct details = follow(RunnerDetailsAct.class);
        assertEquals("15", details.getIntent().getStringExtra("id"));
        assertEquals("2", details.getIntent().getStringExtra("type"));
    }

    @Test
    public void historyListsCompletedAndCancelledOrdersOpensAndDeletes() throws Exception {
        openMain();
        // Drained so that follow and the nextStarted check below see only the history screen's
        // intents.
        while (nextStarted() != null) {
            // drain
        }
        click(main, R.id.btn_history_order);
        HistoryOrderAct history = follow(HistoryOrderAct.class);
        NoScrollViewPager tabs = history.findViewById(R.id.order_viewpager);
        // The completed tab lists the completed order and not the cancelled one.
        View done = awaitRow(list(tabs, 0), DONE);
        assertNull(row(list(tabs, 0), CANCELLED));
        TextView open = done.findViewById(R.id.btn_addressee);
        assertEquals("查看订单", open.getText().toString());
        open.performClick();
        Intent details = nextStarted();
        assertEquals(RunnerDetailsAct.class.getName(), details.getComponent().getClassName());
        assertEquals("16", details.getStringExtra("id"));

        // btn_cancel switches the history pager to page 1, the cancelled orders.
        click(history, R.id.btn_cancel);
        assertEquals(1, tabs.getCurrentItem());
        View cancelled = awaitRow(list(tabs, 1), CANCELLED);
        assertNull(row(list(tabs, 1), DONE));
        TextView delete = cancelled.findViewById(R.id.btn_addressee);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        // Deletion is checked on the server: no status "4" orders remain, while the one status "3"
        // order is kept. The row must leave the list and the empty view show without a pull.
        await("the order deleted", () -> orders("4") == 0);
        await("the order to leave the list without a pull", () -> row(list(tabs, 1), CANCELLED) == null);
        assertEquals(View.VISIBLE, page(tabs, 1).findViewById(R.id.no_order).getVisibility());
        assertEquals(1, orders("3"));
    }
}
