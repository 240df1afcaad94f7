/*
 * Searches for parking near a given position. Latitude and longitude arrive as string extras sla
 * and slg, and typing a query starts a search whose first page holds ten results. Tapping a lot in
 * the list opens CarPublicActivity with that lot and the latitude. Scrolling to the last row loads
 * another page, and the clear icon empties both the field and the list.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.SearhAdapter;
import com.privorio.haotingche.dao.ParkAmapResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTest {

    @Test
    public void searchesNearTheLocationPagesAndRoutesByType() {
        signIn("13700008003");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("sla", "22.5431").putExtra("slg", "114.0579");
        SearchActivity search = start(SearchActivity.class, in);
        ((EditText) search.findViewById(R.id.et_search)).setText("停车场");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        SearhAdapter adapter = (SearhAdapter) list.getAdapter();
        await(() -> adapter.getData().size() > 0);
        // The first page holds exactly ten entries.
        assertEquals(10, adapter.getData().size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_x).getVisibility());

        tap(search.getWindow().getDecorView(), "会展中心停车场");   // public
        Intent lot = nextStarted();
        assertEquals(CarPublicActivity.class.getName(), lot.getComponent().getClassName());
        // The lot travels as a serialized ParkAmapResponse under parkAmap, and the search latitude
        // is passed on as "la".
        assertEquals("会展中心停车场", ((ParkAmapResponse) lot.getSerializableExtra("parkAmap")).getName());
        assertEquals("22.5431", lot.getStringExtra("la"));

        list.scrollToPosition(adapter.getItemCount() - 1);   // the load-more row asks for the next page
        await(() -> adapter.getData().size() > 10);
        assertTrue(adapter.getData().size() > 10);
        // The last entry after paging comes from the second page.
        assertEquals("科技园1号停车场", adapter.getData().get(adapter.getData().size() - 1).getName());

        search.findViewById(R.id.iv_x).performClick();   // empty text: the starting (empty) list, no clear icon
        settle();
        assertEquals(0, adapter.getData().size());
        assertEquals(View.GONE, search.findViewById(R.id.iv_x).getVisibility());
    }
}
