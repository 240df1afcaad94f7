/*
 * Exercises the space owner's list on MainActivity's lift tab. A published space must appear with
 * its time slot and 已发布. Its edit button must start PrivateParkCompileActivity with the rental,
 * and deleting it must turn the row into 已取消 with the bottom actions hidden. Publishing the same
 * hour again and pulling to refresh must show the row as published again. A pull on an account
 * with no spaces must not stay refreshing. pull, firstRow and fragment all locate
 * ParkPublicFragment by type among the activity's fragments.
 */
package com.privorio.haotingche.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.Rentals;
import com.privorio.haotingche.bean.MyCarPositionBean;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkCompileActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ParkPublicFragmentTest extends AppTest {

    @Test
    public void listsMySpacesAndEditsAndDeletesARow() throws Exception {
        String id = Rentals.publish(21, 22);
        signIn(Rentals.OWNER);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_lift_main).performClick();
        settle();
        View row = firstRow(main);
        // Only the end of the duration text is checked; the text before the hours is not pinned
        // down.
        assertTrue(((TextView) row.findViewById(R.id.tv_duration)).getText().toString().endsWith("21:00至22:00"));
        assertEquals("已发布", ((TextView) row.findViewById(R.id.txt_status_car_list)).getText().toString());

        row.findViewById(R.id.tv_edit).performClick();
        Intent edit = nextStarted();
        assertEquals(PrivateParkCompileActivity.class.getName(), edit.getComponent().getClassName());
        // The rental travels as a serializable MyCarPositionBean.RentalsBean; its numeric id is
        // compared as text with the id publish returned.
        assertEquals(id, "" + ((MyCarPositionBean.RentalsBean) edit.getSerializableExtra("rentalsBean")).getId());
        settle();

        row.findViewById(R.id.tv_delete).performClick();
        // The confirm button is looked up through the activity, so the confirmation must be part
        // of MainActivity's view tree; otherwise findViewById returns null and the click fails.
        main.findViewById(R.id.btn_cancel_ok).performClick();
        settle();
        assertEquals("已取消出租", ShadowToast.getTextOfLatestToast());
        // The row is fetched again after the cancel, because the view at position 0 is read fresh
        // from the list rather than trusted from before.
        row = firstRow(main);
        assertEquals("已取消", ((TextView) row.findViewById(R.id.txt_status_car_list)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_bottom_state).getVisibility());

        // the same hour published again and pulled in: the cancelled row's view shows it in the layout's colour
        Rentals.publish(21, 22);
        // The pull makes the list load again, so the newly published hour reaches position 0
        // without restarting the activity.
        pull(main);
        row = firstRow(main);
        assertEquals("已发布", ((TextView) row.findViewById(R.id.txt_status_car_list)).getText().toString());
        assertEquals(0xFF2B8CEB, ((TextView) row.findViewById(R.id.txt_status_car_list)).getCurrentTextColor());
    }

    @Test
    public void aPullOnNoSpacesStops() {
        signIn("13700023002");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_lift_main).performClick();
        settle();
        // The account has no spaces, so the list is empty; the pull must still end with the header
        // out of its refreshing state.
        assertFalse(pull(main).isRefreshing());
    }

    /** Pulls the list down as the user does and lets the reply arrive (the header moves at once: the test holds the clock). */
    private static PtrFrameLayout pull(MainActivity main) {
        PtrFrameLayout pull = fragment(main).getView().findViewById(R.id.pull_to_refresh);
        // With a zero close duration, closing the header needs no further animation time after the
        // reply, so isRefreshing can be read right after the idle below.
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh();
        settle();
        // Advancing the main looper's clock by a second runs callbacks the refresh posted with a
        // delay; idle() alone runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return pull;
    }

    private static View firstRow(MainActivity main) {
        RecyclerView list = fragment(main).getView().findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static ParkPublicFragment fragment(MainActivity main) {
        // The fragment is found by type because its position in getFragments() is not fixed by
        // this test.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParkPublicFragment) {
                return (ParkPublicFragment) f;
            }
        }
        // Failing with an AssertionError makes a missing fragment a test failure rather than a
        // null pointer later.
        throw new AssertionError("no ParkPublicFragment");
    }
}
