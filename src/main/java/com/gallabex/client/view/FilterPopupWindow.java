/*
 * Shows a screen-filling popup with a dimmed background and a single-choice list of labels below
 * an anchor view. Tapping a row passes its position and label to the listener and then closes the
 * popup. Tapping the dimmed area only closes it. The adapter wraps the list it is given, and show
 * calls notifyDataSetChanged first, so changes the caller made to that list appear on the next
 * show.
 */
package com.gallabex.client.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drop-down single-choice list under an anchor; entries added later to a given ArrayList show on the next show(). */
public class FilterPopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** One callback under the three names callers implement; override one of them. */
    public interface FilterSelectListener {
        /**
         * The defaults chain from onItemSelected to onSelected to onSortSelected. Overriding any
         * one of them catches the call; overriding none makes a selection do nothing.
         */
        default void onItemSelected(int position, String label) {
            onSelected(position, label);
        }

        default void onSelected(int position, String label) {
            onSortSelected(position, label);
        }

        default void onSortSelected(int position, String label) {
        }
    }

    private final PopupWindow popup;
    private final ListView listView;
    private final ArrayAdapter<Object> adapter;
    private final FilterSelectListener listener;

    public FilterPopupWindow(Activity activity, String[] labels, FilterSelectListener listener) {
        // Copies the array into a new ArrayList, so later changes to the array are not seen.
        this(activity, new ArrayList<Object>(Arrays.asList((Object[]) labels)), listener);
    }

    public FilterPopupWindow(Activity activity, ArrayList labels, FilterSelectListener listener) {
        this.listener = listener;
        // The adapter keeps the caller's list itself rather than a copy, so items added to it
        // later appear after the next notifyDataSetChanged.
        adapter = new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_single_choice,
                (List<Object>) labels);
        listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        FrameLayout root = new FrameLayout(activity);
        root.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Clicks on the root that miss the list land here and close the popup.
        root.setOnClickListener(this);
        // Full screen and focusable; the half-transparent drawable dims everything around the
        // list.
        popup = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popup.setOutsideTouchable(true);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        popup.setOnDismissListener(l);
    }

    public void setDismissListener(PopupWindow.OnDismissListener l) {
        setOnDismissListener(l);
    }

    /** Shows below the anchor with the row at selectedIndex marked (-1: none). */
    public void show(View anchor, int selectedIndex) {
        adapter.notifyDataSetChanged();
        listView.clearChoices();
        // An index out of range, such as -1 or the row count itself, leaves no row checked.
        if (selectedIndex >= 0 && selectedIndex < adapter.getCount()) {
            listView.setItemChecked(selectedIndex, true);
        }
        popup.showAsDropDown(anchor);
    }

    public void show(View anchor) {
        // Reuses the row checked last time. getCheckedItemPosition gives -1 when none is checked,
        // so no row is marked.
        show(anchor, listView.getCheckedItemPosition());
    }

    public void showWithSelection(View anchor, int selectedIndex) {
        show(anchor, selectedIndex);
    }

    public void showBelow(View anchor) {
        show(anchor);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // String.valueOf turns any item into its label and gives "null" for a null item. The
        // listener runs before the popup closes.
        listener.onItemSelected(position, String.valueOf(adapter.getItem(position)));
        popup.dismiss();
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
