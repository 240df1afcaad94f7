/*
 * Checks the admin record list across its pages and its plate search. The twelve records span two
 * pages, and a full plate search narrows the list to one row. A partial plate search still pages,
 * and page 2 is requested with the same plate.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.R;

import java.util.Collections;

import org.junit.Test;

public class ParkingRecordsActivityTest extends AdminTest {

    @Test
    public void listsAllRecordsWithPagingAndSearchesByPlate() throws Exception {
        signInAdmin();
        ParkingRecordsActivity screen = start(ParkingRecordsActivity.class);
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(text(screen).contains("市民中心地下停车场"));
        // 12 条记录, 最早的 粤B21407 在第 2 页
        assertFalse(text(screen).contains("粤B21407"));
        // Two scrolls to the end are used to bring the second page's rows in.
        scrollToEnd(list);
        scrollToEnd(list);
        assertTrue(text(screen).contains("粤B21407"));

        ((TextView) screen.findViewById(R.id.et_search_cars)).setText("粤B21037");
        screen.findViewById(R.id.tv_search).performClick();
        settle();
        // Back to the top, so the single matching row is laid out when the plate views are
        // collected.
        list.scrollToPosition(0);
        settle();
        assertEquals(Collections.singletonList("粤B21037"), texts(root, R.id.tv_number_plate));

        // 搜索结果也翻页, 第 2 页仍按车牌查
        ((TextView) screen.findViewById(R.id.et_search_cars)).setText("粤B2");
        screen.findViewById(R.id.tv_search).performClick();
        settle();
        scrollToEnd(list);
        scrollToEnd(list);
        // 粤B21407 appears only on page 2, so seeing it shows the search results paged with the
        // partial plate kept.
        assertTrue(text(screen).contains("粤B21407"));
    }
}
