package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.dao.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Base of the lot-administration tests: the stand-in's administrator of lot 1, signed in. */
public abstract class AdminTest extends AppTest {

    /** Signs the administrator in and keeps his lot as the login screen does ("pid"). */
    protected void signInAdmin() throws Exception {
        signIn("13900000000");
        GreenDaoHelper.insertorupdate("pid", "" + new JSONObject(GreenDaoHelper.getObject("user_info")).getInt("pid"));
        while (nextStarted() != null) ;
    }

    /** The first shown view with this id whose text is the given text (any text if null). */
    protected static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && (text == null || root instanceof TextView && ((TextView) root).getText().toString().equals(text))) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of all shown views with this id (e.g. one column of a list), in order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** The first shown text field with this id (a dialog's field, not a list row's text of the same id). */
    protected static EditText edit(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && root instanceof EditText) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view showing the text (or its clickable row), then lets replies arrive. */
    protected static void tap(View root, int id, String text) {
        View v = find(root, id, text);
        assertNotNull("no view showing " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** Scrolls the list to its end as a finger would, so that load-more asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Picks the day in the date dialog just shown and confirms it (then the time dialog, if one follows). */
    protected static void pickDay(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        if (ShadowDialog.getLatestDialog() != dialog) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
    }
}
