/*
 * Tests the new-order tab (pager page 0) and the grab flow, with page 1 read as the
 * waiting-for-pickup list. It covers paging and pull-to-refresh at the device fix, a refused
 * location permission and the off-duty start-work panel. It also covers grabbing from a row or
 * from the detail screen, an order already taken by another runner, and the detail screen's
 * figures, map overlays and navigation offer. Each test sets the main field, which every helper
 * reads, either through openMain or by launching the activity directly. rows flattens a tab's
 * laid-out rows into one '|'-separated string, so startsWith checks which row comes first. drag
 * builds a vertical pull from touch events, and dialogTitled waits for a dialog by its prompt
 * text.
 */
package com.android.cssh.paotui;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.RunnerDetailsAct;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 the new-order list, J10 grabbing an order, J11 order details. */
public class NewOrderTest extends AppTestBase {

    /**
     * Set at the start of each test; the helpers throw on null until then.
     */
    private MainActivity main;

    private View page(int index) {
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private RecyclerView list(int index) {
        return page(index).findViewById(R.id.recycler);
    }

    /** The texts of the rows laid out in a tab's list. */
    private String rows(int index) {
        StringBuilder out = new StringBuilder();
        RecyclerView recycler = list(index);
        // Only attached children are read, so rows scrolled out of view add nothing to the string.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            collect(recycler.getChildAt(i), out);
        }
        return out.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|'. TextView is tested
     * first, so subclasses such as Button count as text and are not descended into. Views that are
     * neither a TextView nor a ViewGroup add nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private int count() {
        // Counts the orders held by the adapter, not the rows laid out.
        return list(0).getAdapter().getItemCount();
    }

    private View row(int position) {
        // Waits until a holder exists for the adapter position, then fetches it again, because the
        // await condition keeps no result.
        await("row " + position, () -> list(0).findViewHolderForAdapterPosition(position) != null);
        return list(0).findViewHolderForAdapterPosition(position).itemView;
    }

    private MainActivity openMain() throws Exception {
        signIn(RUNNER);
        main = launch(MainActivity.class);
        // Ten is the first page. childCount > 0 also requires layout to have run, so row() and
        // rows() have views to read.
        await("the first page of new orders", () -> count() == 10 && list(0).getChildCount() > 0);
        return main;
    }

    /**
     * One gesture, all sharing down time t: a down, two moves and an up at x = 100, 50 ms apart.
     * For example, drag(v, 100, 400) sends y = 100, 250, 400, 400.
     */
    private void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private Dialog dialogTitled(String title) {
        // A missing dialog or title view just keeps the wait going. The dialog must also be
        // showing, so a dismissed dialog with the same text does not match.
        await("a dialog saying " + title, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(R.id.tv_prompt_title);
            return shown != null && dialog.isShowing() && title.equals(shown.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newOrdersLoadNearTheFixPageByPageAndRefresh() throws Exception {
        openMain();
        // The device fix's longitude has reached MyApplication before the orders are checked.
        assertEquals(106.55, MyApplication.longitude, 1e-6);
        assertTrue("nearest first", rows(0).startsWith("冯女士|"));

        RecyclerView recycler = list(0);
        // Scrolling to the tenth row loads page two, which adds two orders (12 in all). Reaching
        // the twelfth then gives the all-loaded toast, and the count stays at 12.
        recycler.scrollToPosition(9);
        await("the second page", () -> count() == 12);
        recycler.scrollToPosition(11);
        await("the end of the list", () -> "已加载全部内容".equals(latestToast()));
        assertEquals(12, count());

        // the runner has moved: a pull down at the top locates again and reloads page 1
        setFix(29.558, 106.456);
        recycler.scrollToPosition(0);
        // A pull only refreshes from the top, so the list must be unable to scroll up before the
        // drag.
        await("the top", () -> !recycler.canScrollVertically(-1));
        drag(page(0).findViewById(R.id.ptr_source_area_content), 100, 400);
        // Reloaded at the new fix, page 1 holds a single order with a different first row.
        await("the orders near the new fix", () -> count() == 1 && rows(0).startsWith("施女士|"));
    }

    /** Answers the location request the main screen made last with a refusal. */
    private void refuseLocation() {
        // Answers with the exact permissions the screen asked for. The two DENIED results match
        // the two location permissions that were denied.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(MPermissionUtils.CODE_PERMISSION_REQUEST, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("定位权限获取失败", latestToast());
    }

    @Test
    public void refusedLocationEndsTheLoadingAndThePull() throws Exception {
        signIn(RUNNER);
        // Both location permissions are denied before launch, so the screen has to request them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        main = launch(MainActivity.class);
        refuseLocation();
        // After the refusal, the loading cover is gone and the empty-list view shows.
        assertEquals(View.GONE, page(0).findViewById(R.id.ll_loading_result).getVisibility());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.no_order).getVisibility());

        View layout = page(0).findViewById(R.id.ptr_source_area_content);
        // A pull with the permission still denied leaves the refresh header text in the layout.
        // Refusing the new request must take that text away again, which ends the pull.
        drag(layout, 100, 400);
        StringBuilder texts = new StringBuilder();
        collect(layout, texts);
        assertTrue(texts.toString(), texts.toString().contains("正在刷新"));
        refuseLocation();
        texts.setLength(0);
        collect(layout, texts);
        assertFalse(texts.toString(), texts.toString().contains("正在刷新"));
    }

    @Test
    public void offDutyShowsTheStartWorkPanelWhichTurnsDutyOn() throws Exception {
        String token = signIn(RUNNER);
        // Duty is switched off on the server before launch, so the screen starts in the off-duty
        // state.
        post("3/user/work", "token_key", token, "is_work", "0");
        main = launch(MainActivity.class);
        View panel = page(0).findViewById(R.id.ll_open_offer);
        await("the start-work panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(0).findViewById(R.id.btn_refresh_order).getVisibility());
        assertEquals("已收工", text(main, R.id.btn_work));
        assertEquals(0, count());

        // The panel's button turns duty on, loads the first ten orders and hides the panel.
        assertTrue(page(0).findViewById(R.id.btn_open_offer).performClick());
        await("the orders", () -> count() == 10);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("您已开工，赶快去接单吧！", latestToast());
        assertEquals("已开工", text(main, R.id.btn_work));
        assertEquals("1", post("3/main/userindex", "token_key", token).getJSONObject("data").getString("is_work"));
    }

    @Test
    public void grabFromTheListMovesTheOrderToWaitingForPickup() throws Exception {
        openMain();
        // Before the grab, page 1's first row belongs to another order, so the later startsWith
        // check really sees the grabbed order arrive.
        await("待取件", () -> rows(1).startsWith("孔先生|"));
        assertTrue(row(0).findViewById(R.id.btn_ok).performClick());
        // A confirmation comes first and then a success dialog; tv_compay is the confirming button
        // in both.
        Dialog confirm = dialogTitled("请仔细查看订单信息，抢单成功后\n务必按照平台规定完成配送");
        assertTrue(confirm.findViewById(R.id.tv_compay).performClick());

        Dialog done = dialogTitled("抢单成功");
        assertTrue(done.findViewById(R.id.tv_compay).performClick());
        // The grabbed order, the first row of page 0, moves to the top of page 1, and the next
        // open order takes its place on page 0.
        await("the order in 待取件", () -> rows(1).startsWith("冯女士|"));
        await("the open list without it", () -> rows(0).startsWith("周女士|") && !rows(0).contains("冯女士"));
    }

    @Test
    public void grabFromTheDetails() throws Exception {
        openMain();
        assertTrue(row(0).performClick());
        RunnerDetailsAct details = follow(RunnerDetailsAct.class);
        // Opened from the new-order list, the details offer the grab button and hide the order
        // number.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_qiangdan).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_order_num).getVisibility());
        click(details, R.id.btn_qiangdan);
        Dialog done = dialogTitled("恭喜你，成功抢到订单");
        assertTrue(done.findViewById(R.id.tv_compay).performClick());
        await("the order in Main's 待取件", () -> rows(1).startsWith("冯女士|"));
        await("the open list without it", () -> !rows(0).contains("冯女士"));
    }

    @Test
    public void anOrderAnotherRunnerTookIsReportedBothWays() throws Exception {
        openMain();
        // Another runner takes order 5 directly on the server (errcode 0 means accepted) after
        // this runner's list has loaded, so the list still offers it.
        String other = post("1/user/login", "mobile", OTHER_RUNNER, "password", PASSWORD)
                .getJSONObject("data").getString("token_key");
        assertEquals(0, post("3/runordermsg/Editstatus", "token_key", other, "id", "5", "status", "1").getInt("errcode"));

        // from the list: the server's message in a dialog
        assertTrue(row(0).findViewById(R.id.btn_ok).performClick());
        // The confirmation is taken as the latest dialog without waiting, since the row's button
        // shows it straight away.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_compay).performClick());
        Dialog taken = dialogTitled("订单已被抢");
        // The taken-order dialog has a single button; cancel is hidden.
        assertEquals(View.GONE, taken.findViewById(R.id.tv_cancle).getVisibility());
        taken.findViewById(R.id.tv_compay).performClick();

        // from the details: the screen's own words
        assertTrue(row(0).performClick());
        RunnerDetailsAct details = follow(RunnerDetailsAct.class);
        await("the details", () -> "上清寺".equals(text(details, R.id.tv_start_addr)));
        click(details, R.id.btn_qiangdan);
        dialogTitled("订单已被别人抢走，再接再厉");
        // Neither attempt puts the taken order on page 1.
        assertFalse(rows(1).contains("冯女士"));
    }

    @Test
    public void detailsShowTheOrderItsRouteAndTheDistanceFromTheRunner() throws Exception {
        openMain();
        assertTrue(row(0).performClick());
        RunnerDetailsAct details = follow(RunnerDetailsAct.class);
        await("the order", () -> "上清寺".equals(text(details, R.id.tv_start_addr)));
        assertEquals("11.00", text(details, R.id.tv_price));
        // The screen shows its own distance text alongside the runner's distance to pickup checked
        // below.
        assertEquals("2.0km", text(details, R.id.tv_distance));
        assertEquals("李子坝", text(details, R.id.tv_end_addr));
        assertEquals("钥匙一串", text(details, R.id.tv_remark));
        assertEquals("立即取件", text(details, R.id.tv_qujian_time));
        // the runner stands at the device fix (29.56, 106.55), 446 m from the pickup point
        await("the distance to pickup", () -> "距离取货地点0.4km".equals(text(details, R.id.tv_distance_start)));

        TextureMapView mapView = details.findViewById(R.id.bmapView);
        BaiduMap map = mapView.getMap();
        // Three overlays are expected, in order: the pickup marker, the drop-off marker and a
        // two-point polyline. The positions are compared within 1e-9.
        await("the route", () -> map.getOverlays().size() == 3);
        assertEquals(29.562, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);
        assertEquals(106.546, ((Marker) map.getOverlays().get(0)).getPosition().longitude, 1e-9);
        assertEquals(106.529, ((Marker) map.getOverlays().get(1)).getPosition().longitude, 1e-9);
        assertEquals(2, ((Polyline) map.getOverlays().get(2)).getPoints().size());

        // tapping the map offers navigation; without the Baidu map app the runner is told to get it
        while (nextStarted() != null) {
            // drain
        }
        // The queue was emptied just before, so the final assertNull proves the navigation button
        // started nothing.
        assertTrue(mapView.performClick());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(offer.findViewById(R.id.btn_baidu_map).performClick());
        assertEquals("请下载百度地图", latestToast());
        assertNull(nextStarted());
    }
}
