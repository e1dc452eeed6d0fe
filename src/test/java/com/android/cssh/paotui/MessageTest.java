/*
 * Tests the message tabs of the main screen and the handling of push broadcasts. Helpers reach a
 * pager page's fragment view by index: page 3 holds order messages and page 4 holds system
 * messages. Other helpers read a row's title and tell whether a badge shows a given count or is
 * hidden. One test follows a system message into its detail screen and back, and expects its
 * unread marker and the system badge to drop. Another stops the server before launch and checks
 * that the loading cover still goes away. The last sends push broadcasts under four sound and
 * vibration settings and checks the notification that is posted each time.
 */
package com.android.cssh.paotui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.MyWalletActvity;
import com.android.cssh.paotui.activity.SetActivity;
import com.android.cssh.paotui.activity.SystemNoticeDetailActivity;
import com.android.cssh.paotui.weight.NoScrollViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 messages and their unread counts, J15 push messages. */
public class MessageTest extends AppTestBase {

    private static View page(MainActivity main, int tab) {
        NoScrollViewPager pager = main.findViewById(R.id.main_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static RecyclerView list(MainActivity main, int tab) {
        return page(main, tab).findViewById(R.id.recycler);
    }

    /**
     * Returns null while the position has no laid-out view, so an await condition keeps polling
     * instead of throwing.
     */
    private static String title(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * A null count means the badge must be GONE. Otherwise it must be VISIBLE and show exactly
     * that text; for example, shows(main, id, "3") is false on a visible "2".
     */
    private static boolean shows(MainActivity main, int id, String count) {
        TextView view = main.findViewById(id);
        return count == null ? view.getVisibility() == View.GONE
                : view.getVisibility() == View.VISIBLE && count.equals(view.getText().toString());
    }

    @Test
    public void aMessageOpensItsDetailWhichMarksItRead() throws Exception {
        signIn(RUNNER);
        MainActivity main = launch(MainActivity.class);
        await("the unread counts", () -> shows(main, R.id.tv_order_msg_count, "1")
                && shows(main, R.id.tv_system_msg_count, "3"));
        // Page 3's rows are read without selecting its tab; the first two titles are checked in
        // order.
        RecyclerView orderMessages = list(main, 3);
        await("the order messages", () -> "抢单成功".equals(title(orderMessages, 0))
                && "订单已送达".equals(title(orderMessages, 1)));

        // The system tab is selected before page 4's first row is clicked.
        click(main, R.id.tab_system_msg);
        RecyclerView systemMessages = list(main, 4);
        await("the system messages", () -> "提现说明".equals(title(systemMessages, 0)));
        View row = systemMessages.getLayoutManager().findViewByPosition(0);
        // tv_tishi is the row's unread marker, shown before the message is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tishi).getVisibility());
        row.performClick();
        SystemNoticeDetailActivity detail = follow(SystemNoticeDetailActivity.class);
        await("the detail", () -> "提现说明".equals(text(detail, R.id.title)));
        assertEquals("2025-05-28 10:00", text(detail, R.id.dateline));
        assertEquals("提现申请提交后一般1-3个工作日到账，请耐心等待。", text(detail, R.id.content));
        // The row is looked up afresh on each poll, because the recycler may rebind it after the
        // read.
        await("the row marked read", () -> systemMessages.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_tishi).getVisibility() == View.GONE);

        click(detail, R.id.tv_title_return);
        // Once main resumes, the system badge must fall from 3 to 2, while the order badge stays
        // at 1.
        resume(main);
        await("the system count to drop", () -> shows(main, R.id.tv_system_msg_count, "2"));
        assertTrue(shows(main, R.id.tv_order_msg_count, "1"));
    }

    @Test
    public void aFailedLoadTakesTheLoadingCoverDown() throws Exception {
        signIn(RUNNER);
        // Stopping the server before launch makes the loads fail; page 4's cover must still be set
        // to GONE.
        server.stop();
        MainActivity main = launch(MainActivity.class);
        View cover = page(main, 4).findViewById(R.id.ll_loading_result);
        await("the cover to go", () -> cover.getVisibility() == View.GONE);
    }

    /**
     * Builds a broadcast shaped like a JPush one: the action, the app package as category, and the
     * message and extra under the cn.jpush.android keys. Idling the main looper runs the receiver
     * before the caller reads any results.
     */
    private void push(String action, String message, String extra) {
        Intent intent = new Intent(action).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message).putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushNotifiesAsTheSwitchesSayAndOpensTheWallet() throws Exception {
        signIn(RUNNER);
        SetActivity settings = launch(SetActivity.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // sound and vibration on; sound off; both off; sound on again, vibration still off
        int[] switches = {0, R.id.iv_sound, R.id.iv_shock, R.id.iv_sound};
        // Expected Notification.defaults after each step. Toggling sound, then vibration, then
        // sound again gives DEFAULT_ALL, vibrate only, none, and sound only.
        int[] defaults = {Notification.DEFAULT_ALL, Notification.DEFAULT_VIBRATE, 0, Notification.DEFAULT_SOUND};
        for (int i = 0; i < switches.length; i++) {
            // The 0 entry is the first round, which pushes with the settings left as they are.
            if (switches[i] != 0) {
                click(settings, switches[i]);
            }
            push("cn.jpush.android.intent.MESSAGE_RECEIVED", "提现已到账 " + i, "{\"title\":\"钱包\",\"type\":3}");
            // Every push is read back under notification id 1, and after all four only one
            // notification remains, so each push replaces the last.
            Notification notification = shadowOf(manager).getNotification(1);
            assertEquals("after switch " + i, defaults[i], notification.defaults);
            assertEquals("钱包", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("提现已到账 " + i, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // With this extra, the notification's content intent must target the wallet screen.
            assertEquals(MyWalletActvity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        while (nextStarted() != null) {
            // screens started so far are not followed
        }
        // An opened notification carries no message, only the extra, and it must start the wallet
        // screen.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null, "{\"title\":\"钱包\",\"type\":3}");
        follow(MyWalletActvity.class);
    }
}
