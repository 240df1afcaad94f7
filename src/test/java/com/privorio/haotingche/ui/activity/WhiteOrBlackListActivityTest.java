/*
 * Runs the admin whitelist screen through add, modify, delete and paging, checking the toasts and
 * the lists of freshly started screens. An empty plate is refused, and the end date comes from a
 * date picker answered by pickDay. Entries for paging are added by posting straight to the backend
 * with the stored token and lot id, so no screen is involved. A second test blanks an entry's
 * start date in memory and checks that the start field then opens a date picker.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.WhiteOrBlackAdapter;
import com.privorio.haotingche.bean.WhiteListBean;
import com.privorio.haotingche.dao.GreenDaoHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WhiteOrBlackListActivityTest extends AdminTest {

    @Test
    public void addsModifiesAndDeletesEntriesAndPages() throws Exception {
        signInAdmin();
        WhiteOrBlackListActivity screen = start(WhiteOrBlackListActivity.class, whiteList());
        View root = screen.getWindow().getDecorView();
        assertTrue(text(screen).contains("粤B88888"));

        // 车牌为空: 拒绝, 不提交
        tap(root, R.id.tv_person, "添加白名单");
        // Confirming the add dialog with no plate is refused with a toast.
        tap(root, R.id.tv_login, "确定");
        assertEquals("请填写完数据再进行修改", ShadowToast.getTextOfLatestToast());

        tap(root, R.id.tv_person, "添加白名单");
        edit(root, R.id.tv_cars).setText("粤B13001");
        edit(root, R.id.tv_jieshu).performClick();
        Calendar next = Calendar.getInstance();
        pickDay(next.get(Calendar.YEAR) + 1, next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        String end = edit(root, R.id.tv_jieshu).getText().toString();
        // The picked end date is shown as the year followed by a dash.
        assertTrue(end, end.startsWith((next.get(Calendar.YEAR) + 1) + "-"));
        tap(root, R.id.tv_login, "确定");
        assertEquals("添加成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(text(screen).contains("粤B13001\n"));

        rowButton(root, "粤B13001", R.id.bt_modify).performClick();
        assertEquals("粤B13001", edit(root, R.id.tv_cars).getText().toString());
        // The modify dialog is filled with the row's current plate and end date.
        assertEquals(end, edit(root, R.id.tv_jieshu).getText().toString());
        edit(root, R.id.tv_cars).setText("粤B13002");
        tap(root, R.id.tv_login, "确定");
        assertEquals("修改成功 ", ShadowToast.getTextOfLatestToast());
        String fresh = text(start(WhiteOrBlackListActivity.class, whiteList()));
        // The backend returns the date with ":00.0" appended, so a fresh screen shows end plus
        // that suffix.
        assertTrue(fresh, fresh.contains("粤B13002\n") && fresh.contains(end + ":00.0"));

        rowButton(root, "粤B13002", R.id.bt_delete).performClick();
        tap(root, R.id.btn_cancel_ok, "确定");
        assertEquals("删除成功 ", ShadowToast.getTextOfLatestToast());
        // The prefix matches both added plates, so neither may remain.
        assertFalse(text(start(WhiteOrBlackListActivity.class, whiteList())).contains("粤B1300"));

        // 第二页: 再加 9 条, 最早的一条 (种子的 粤B88888) 落到第 2 页
        for (int i = 3; i < 12; i++) insert("粤B130" + (10 + i));
        screen = start(WhiteOrBlackListActivity.class, whiteList());
        assertFalse(text(screen).contains("粤B88888"));
        scrollToEnd((RecyclerView) screen.findViewById(R.id.recyclerView));
        scrollToEnd((RecyclerView) screen.findViewById(R.id.recyclerView));
        assertTrue(text(screen).contains("粤B88888"));
    }

    @Test
    public void editingAnEntryWithoutDatesOpensTheDatePicker() throws Exception {
        signInAdmin();
        WhiteOrBlackListActivity screen = start(WhiteOrBlackListActivity.class, whiteList());
        View root = screen.getWindow().getDecorView();
        // Only the adapter's in-memory copy of the first entry loses its start date; the backend
        // record is untouched.
        WhiteListBean.DataBean entry = ((WhiteOrBlackAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter()).getItem(0);
        entry.setStartDate("");   // as a reply without dates gives it
        rowButton(root, entry.getCarpai(), R.id.bt_modify).performClick();
        edit(root, R.id.tv_kaishi).performClick();
        // A blank start date still lets the start field open a DatePickerDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    private static Intent whiteList() {
        // The whitelist variant of the screen is chosen by "white" under whiteOrBlack.
        return new Intent(RuntimeEnvironment.getApplication(), WhiteOrBlackListActivity.class).putExtra("whiteOrBlack", "white");
    }

    private static View rowButton(View root, String plate, int button) {
        // Finds the tv_car_number showing plate and looks for the button among its parent's
        // descendants, so the plate view and the buttons must share that parent.
        return ((View) find(root, R.id.tv_car_number, plate).getParent()).findViewById(button);
    }

    /** 直接向后台添加一条白名单 (为翻页准备数据) */
    private void insert(String plate) throws Exception {
        // Form fields go to inserwhite with the bearer token from "user" and the lot id from
        // "pid". The dates use + for the space, as form encoding requires.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server() + "api/app/parkingsset/inserwhite").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + GreenDaoHelper.getObject("user"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("id=" + GreenDaoHelper.getObject("pid") + "&cars=" + URLEncoder.encode(plate, "UTF-8")
                    + "&kaishi=2020-01-01+00:00&jieshu=2030-01-01+00:00").getBytes("UTF-8"));
        }
        // Any status other than 200 fails the setup at once.
        assertEquals(200, c.getResponseCode());
    }
}
