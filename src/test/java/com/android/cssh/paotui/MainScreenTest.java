/*
 * Drives the main screen as a signed-in runner or as a signed-in non-runner, using the app's
 * server and started-intent queue from AppTestBase. The tests check the drawer's account fields
 * and unread badges, and that each drawer entry starts its screen. They check the duty button,
 * which changes its label, the start-work panel on page 0 and the server's is_work flag together.
 * They also check the refusal and the application screen shown to a non-runner. The helpers opens
 * and newOrderPage work on the MainActivity a test has launched. Started intents are drained
 * before clicks are checked, so nextStarted yields the intent that the click itself produced.
 */
package com.android.cssh.paotui;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.cssh.paotui.activity.HistoryOrderAct;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.MyWalletActvity;
import com.android.cssh.paotui.activity.PersonalActivity;
import com.android.cssh.paotui.activity.RunnerApplicationAct;
import com.android.cssh.paotui.activity.SetActivity;
import com.android.cssh.paotui.events.EventData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8 the main screen: account drawer, unread counts, duty switch, the way out. */
public class MainScreenTest extends AppTestBase {

    /**
     * Opens the drawer again before each entry, so every call stands alone. The next started
     * intent's component must be the expected screen class. Any intent still queued from earlier
     * would be compared instead, which is why callers drain first.
     */
    private void opens(MainActivity main, int id, Class<?> screen) {
        click(main, R.id.btn_open_drawer);
        click(main, id);
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private View newOrderPage(MainActivity main) {
        // Takes page 0's fragment from the pager adapter and returns its view; the tests read that
        // view's open-offer panel and order recycler.
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    @Test
    public void drawerShowsTheAccountAndCountsAndLeadsToEveryScreen() throws Exception {
        signIn(RUNNER);
        MainActivity main = launch(MainActivity.class);
        // The name is awaited because it fills in after launch. The level is then asserted
        // directly, since it is expected to be set along with the name.
        await("the account", () -> "王小跑".equals(text(main, R.id.tv_drawer_name)));
        assertEquals("金牌跑腿员", text(main, R.id.tv_drawer_level));
        // seed: one unread order message of runner 1, three system messages
        await("the unread counts", () -> "1".equals(text(main, R.id.tv_order_msg_count))
                && "3".equals(text(main, R.id.tv_system_msg_count)));
        // A runner sees the order badge, and the apply button stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_order_msg_count).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_runner_apply).getVisibility());

        // Empties the queue of started intents, so each opens call below sees only its own click's
        // intent.
        while (nextStarted() != null) {
            // drain
        }
        opens(main, R.id.btn_personal, PersonalActivity.class);
        opens(main, R.id.btn_wallet, MyWalletActvity.class);
        opens(main, R.id.btn_history_order, HistoryOrderAct.class);
        opens(main, R.id.btn_set, SetActivity.class);
        // After four entries have been chosen, the drawer must be closed.
        assertTrue(!((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // The assertion runs right after the post, so the subscriber has to handle code 1004
        // before post returns for the screen to be finishing.
        EventBus.getDefault().post(new EventData(1004, ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void dutySwitchTurnsDutyOffAndOn() throws Exception {
        // The token is kept to read is_work back from the server after each toggle.
        String token = signIn(RUNNER);
        MainActivity main = launch(MainActivity.class);
        View panel = newOrderPage(main).findViewById(R.id.ll_open_offer);
        RecyclerView orders = newOrderPage(main).findViewById(R.id.recycler);
        // The first load of ten orders must finish before the duty button is touched.
        await("the new orders", () -> orders.getAdapter().getItemCount() == 10);

        // The first click turns duty off: the label, the toast, the panel shown and is_work "0".
        // The second click restores the label, hides the panel and sets is_work to "1".
        click(main, R.id.btn_work);
        await("off duty", () -> "已收工".equals(text(main, R.id.btn_work)));
        assertEquals("您已收工", latestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("0", post("3/main/userindex", "token_key", token).getJSONObject("data").getString("is_work"));

        click(main, R.id.btn_work);
        await("on duty", () -> "已开工".equals(text(main, R.id.btn_work)));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("1", post("3/main/userindex", "token_key", token).getJSONObject("data").getString("is_work"));
    }

    @Test
    public void aUserWhoIsNotARunnerIsOfferedTheApplication() throws Exception {
        signIn(NOT_RUNNER);
        MainActivity main = launch(MainActivity.class);
        // These three states only follow the account load, so each one is awaited rather than
        // asserted.
        await("the way to apply", () -> main.findViewById(R.id.btn_runner_apply).getVisibility() == View.VISIBLE);
        await("off duty", () -> "已收工".equals(text(main, R.id.btn_work)));
        await("the start-work panel", () -> newOrderPage(main).findViewById(R.id.ll_open_offer).getVisibility() == View.VISIBLE);
        // A non-runner's tap on the duty button is refused with a toast, and the label stays off.
        click(main, R.id.btn_work);
        await("the refusal", () -> "您还不是跑腿员，请先申请成为跑腿员".equals(latestToast()));
        assertEquals("已收工", text(main, R.id.btn_work));
        while (nextStarted() != null) {
            // drain
        }
        click(main, R.id.btn_runner_apply);
        RunnerApplicationAct apply = follow(RunnerApplicationAct.class);
        // The application screen is started with the signed-in number as its "phone" extra.
        assertEquals(NOT_RUNNER, apply.getIntent().getStringExtra("phone"));
    }
}
