/*
 * A Robolectric test of the nearby-address search on a screen 800dp tall. It reads each shown row
 * as "name|address". It checks that quick successive queries never put an older query's addresses
 * into a newer list, and that a place outside the current city gives no rows. It also checks that
 * tapping a match finishes the screen with that place's name and coordinates as its result.
 */
package com.android.cssh.paotui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.cssh.paotui.activity.NearbyAddressAct;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 address search (a taller screen, so all four matches show at once). */
public class AddressSearchTest extends AppTestBase {

    /** The rows shown, each "name|address". */
    private List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only rows currently laid out are children, so the screen must be tall enough to show all
        // four matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_address)).getText());
        }
        return rows;
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void typedPlaceNamesListMatchingPlacesWithAddressesAndTheChosenOneGoesBack() {
        // The address is set before launch, so the screen opens already searching for it; the
        // first wait expects that query's single full row.
        MyApplication.addr = "洪崖洞";
        NearbyAddressAct search = launch(NearbyAddressAct.class);
        RecyclerView list = search.findViewById(R.id.rccycle_view_news);
        await("the last place's suggestions", () -> rows(list).equals(Arrays.asList("洪崖洞|重庆市渝中区嘉陵江滨江路88号")));

        // typed on before the first list's addresses came: none of them lands in a row of the newer list
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> firstRow = new ArrayList<>();
        // On every data change, the observer binds a fresh holder for position 0. This records
        // each list as it arrives, even lists replaced before they are drawn.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An empty list adds nothing to firstRow.
                if (adapter.getItemCount() > 0) {
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
                    adapter.bindViewHolder(holder, 0);
                    firstRow.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText() + "|"
                            + ((TextView) holder.itemView.findViewById(R.id.tv_address)).getText());
                }
            }
        });
        // Two queries are typed back to back, so the second starts before the first one's
        // addresses return.
        type(search, R.id.edit_addr_name, "步行街");
        type(search, R.id.edit_addr_name, "洪崖洞");
        shadowOf(Looper.getMainLooper()).idle();
        // Three changes are expected: the first query's list without addresses, the second query's
        // list without addresses, then that list with its address. The empty address on the first
        // row shows the older lookup never filled a row in the newer list.
        assertEquals(Arrays.asList("解放碑步行街|", "洪崖洞|", "洪崖洞|重庆市渝中区嘉陵江滨江路88号"), firstRow);

        type(search, R.id.edit_addr_name, "春熙路");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("places of other cities are not suggested", 0, list.getAdapter().getItemCount());

        type(search, R.id.edit_addr_name, "步行街");
        List<String> expected = Arrays.asList("解放碑步行街|重庆市渝中区民族路188号",
                "观音桥步行街|重庆市江北区建新北路观音桥步行街", "南坪步行街|重庆市南岸区南坪西路38号",
                "杨家坪步行街|重庆市九龙坡区杨家坪正街");
        await("the matching places with their addresses", () -> rows(list).equals(expected));

        // Row 1 is the second entry in the expected order, so its name and coordinates are checked
        // below.
        assertTrue(list.getChildAt(1).performClick());
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent chosen = shadowOf(search).getResultIntent();
        assertEquals("观音桥步行街", chosen.getStringExtra("addr"));
        // The coordinates come back as strings and are compared as parsed doubles within 1e-9.
        assertEquals(29.5799, Double.parseDouble(chosen.getStringExtra("latitude")), 1e-9);
        assertEquals(106.5379, Double.parseDouble(chosen.getStringExtra("longitude")), 1e-9);
    }
}
