/*
 * Robolectric tests of the city picker. They cover the city list loaded from the server, jumping
 * through it with the side index bar, and saving a tapped city to shared_data before login opens.
 * They also check that the located city is matched by the server and returned to the caller as a
 * result. A separate check sorts ContactSortModel items with PinyinComparator alone.
 */
package com.android.cssh.paotui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cssh.paotui.activity.LoginActivity;
import com.android.cssh.paotui.activity.SelectCityActivity;
import com.android.cssh.paotui.model.ContactSortModel;
import com.android.cssh.paotui.util.PinyinComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 choosing a city: from the server's list, or the located one. */
public class CityTest extends AppTestBase {

    private String saved(String key) {
        // The method returns null when the key has never been saved.
        return app.getSharedPreferences("shared_data", Context.MODE_PRIVATE).getString(key, null);
    }

    private String row(ListView list, int position, int id) {
        // A fresh row view is built for the position without reusing one, and a hidden TextView
        // counts as "", so a letter header appears only on the first city of each letter.
        TextView view = list.getAdapter().getView(position, null, list).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void aCityFromTheListIsSavedAndLoginOpens() {
        SelectCityActivity select = launch(SelectCityActivity.class);
        ListView list = select.findViewById(R.id.lv_contact);
        await("the city list", () -> list.getAdapter().getCount() == 10);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            rows.append(row(list, i, R.id.tv_catalog)).append(row(list, i, R.id.tv_city_name)).append(' ');
        }
        // Each entry is the header letter, if shown, followed by the city name; 10 cities fall
        // under 7 letters.
        assertEquals("B北京 C重庆 成都 G广州 贵阳 H杭州 S上海 深圳 W武汉 X西安 ", rows.toString());

        View bar = select.findViewById(R.id.sidrbar);
        // This repeats SideBar's slot height for 7 letters, capped at 24sp, which is twice the
        // bar's 12sp text size.
        float slot = Math.min(bar.getHeight() / 7f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                select.getResources().getDisplayMetrics()));
        long now = SystemClock.uptimeMillis();
        // The 7 slots are centred on the bar, so the middle of the bar lies 3.5 slots below the
        // first one; two slots above that is 1.5 slots down, which is index 1, C.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f - 2 * slot, 0));
        assertEquals("the bar's letters in order too", "C", text(select, R.id.dialog));
        // The list jump is posted and runs only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is 重庆, the first city under C.
        assertEquals("the list jumps to C", 1, list.getFirstVisiblePosition());

        // the server sends the C group before B: the tapped row's city is saved all the same
        View chengdu = list.getChildAt(1);
        assertEquals("成都", ((TextView) chengdu.findViewById(R.id.tv_city_name)).getText().toString());
        // With the first visible position at 1, child 1 is adapter position 2, 成都.
        list.performItemClick(chengdu, 2, 2);
        assertEquals("成都", saved("city_name"));
        // The app_id saved is the one the server sent for the tapped city, and it is also set in
        // MyApplication.
        assertEquals("3", saved("app_id"));
        assertEquals("3", MyApplication.appId);

        follow(LoginActivity.class);
        assertTrue(select.isFinishing());
    }

    @Test
    public void theLocatedCityIsMatchedByTheServerAndReturnedToTheCaller() {
        // The fix is moved so that the server returns 四川省成都市青羊区 as the located place.
        setFix(30.6636, 104.0722);
        // Launched with type 2, the screen finishes with RESULT_OK after the choice and starts no
        // other screen.
        Intent intent = new Intent(app, SelectCityActivity.class).putExtra("type", 2);
        SelectCityActivity select = launch(SelectCityActivity.class, intent);
        await("the located city", () -> text(select, R.id.location_city_name).length() > 0);
        assertEquals("四川省成都市青羊区", text(select, R.id.location_city_name));
        // Intents queued during launch are cleared here, so the final assertNull only sees screens
        // started by the click.
        while (nextStarted() != null) {
            // drain
        }

        click(select, R.id.location_city_name);
        await("the choice", select::isFinishing);
        assertEquals("成都", saved("city_name"));
        assertEquals("3", saved("app_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertNull("nothing else opens", nextStarted());
    }

    @Test
    public void citiesUnderTheSameSymbolKeepTheServerOrder() {
        // the list is shown sorted but a tap picks the city at that position in the server's list
        List<ContactSortModel> cities = new ArrayList<>();
        // The names built are "#0", "A1" and "#2", the letter followed by the list size at that
        // moment.
        for (String letter : new String[]{"#", "A", "#"}) {
            ContactSortModel city = new ContactSortModel();
            city.setName(letter + cities.size());
            city.setSortLetters(letter);
            cities.add(city);
        }
        Collections.sort(cities, new PinyinComparator());
        // A sorts before #, and the two # items keep their original order because Collections.sort
        // is stable.
        assertEquals("A1", cities.get(0).getName());
        assertEquals("#0", cities.get(1).getName());
        assertEquals("#2", cities.get(2).getName());
    }
}
