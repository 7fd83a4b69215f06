/*
 * Shows a dialog of up to three NumberPicker columns and reports the chosen indexes to an
 * OnDoClickListener. showNoPick fills each column from its own array. showPickerView first
 * flattens a nested name/children tree into options1Items, options2Items and options3Items, then
 * refills the second and third columns whenever an earlier column changes. Both paths end in show,
 * which lays the pickers side by side and colors the buttons; columns with no items are hidden.
 * The option lists are only ever appended to, so each showPickerView call adds to them.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面的选择器：最多三列。
 * showNoPick：各列互不关联，jsonStr 为各列的数组，如 [["a","b"],["1","2"]]；
 * showPickerView：逐级关联，每项为字符串或 {"name":..., "children":[...]}。
 */
public class PickUtil {

    private final Activity activity;
    private final String title;
    private final String cancelText;
    private final String cancelColor;
    private final String confirmText;
    private final String confirmColor;
    /**
     * Optional; when none is set, confirm only closes the dialog.
     */
    private OnDoClickListener onDoClickListener;

    private List<String> arrayList1;
    private List<String> arrayList2;
    private List<String> arrayList3;
    private final List<String> options1Items = new ArrayList<>();
    private final List<List<String>> options2Items = new ArrayList<>();
    private final List<List<List<String>>> options3Items = new ArrayList<>();

    public PickUtil(Activity activity, String title, String cancelText, String cancelColor, String confirmText,
                    String confirmColor) {
        this.activity = activity;
        this.title = title;
        this.cancelText = cancelText;
        this.cancelColor = cancelColor;
        this.confirmText = confirmText;
        this.confirmColor = confirmColor;
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    public void showNoPick(JSONArray jsonStr) {
        // A missing or non-array column gives null, which hides that picker.
        arrayList1 = column(jsonStr.optJSONArray(0));
        arrayList2 = column(jsonStr.optJSONArray(1));
        arrayList3 = column(jsonStr.optJSONArray(2));
        final NumberPicker[] pickers = {picker(arrayList1), picker(arrayList2), picker(arrayList3)};
        show(pickers);
    }

    public void showPickerView(JSONArray jsonStr) {
        // Example: [{"name":"A","children":[{"name":"A1","children":["x","y"]}]},"B"] gives
        // options1Items [A, B], options2Items [[A1], []] and options3Items [[[x, y]], []].
        for (int i = 0; i < jsonStr.length(); i++) {
            Object item1 = jsonStr.opt(i);
            options1Items.add(name(item1));
            List<String> names2 = new ArrayList<>();
            List<List<String>> names3 = new ArrayList<>();
            JSONArray children2 = children(item1);
            for (int j = 0; j < children2.length(); j++) {
                names2.add(name(children2.opt(j)));
                // children always supplies an array, so a second-level item with no children gets
                // an empty list, and the third column is hidden for it.
                names3.add(column(children(children2.opt(j))));
            }
            options2Items.add(names2);
            options3Items.add(names3);
        }
        // The second and third columns start empty and are filled by the listener.
        final NumberPicker[] pickers = {picker(options1Items), picker(null), picker(null)};
        NumberPicker.OnValueChangeListener linked = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only a first-column change refills the second column, which resets it to index
                // 0. A second-column change keeps the first column and refills only the third.
                if (picker == pickers[0]) {
                    fill(pickers[1], options2Items.get(pickers[0].getValue()));
                }
                List<List<String>> level3 = options3Items.get(pickers[0].getValue());
                // When the selected first-level item has no children, the third column is hidden;
                // otherwise it shows the children of the selected second-level item.
                fill(pickers[2], level3.isEmpty() ? null : level3.get(pickers[1].getValue()));
            }
        };
        pickers[0].setOnValueChangedListener(linked);
        pickers[1].setOnValueChangedListener(linked);
        if (!options1Items.isEmpty()) {
            // Runs the listener once by hand so the second and third columns show the first item's
            // children before any scroll. It is skipped when there are no items, because
            // options2Items.get(0) would fail.
            linked.onValueChange(pickers[0], 0, 0);
        }
        show(pickers);
    }

    private void show(final NumberPicker[] pickers) {
        LinearLayout layout = new LinearLayout(activity);
        for (NumberPicker picker : pickers) {
            // Zero width with weight 1 splits the row evenly among the visible pickers; GONE
            // pickers take no space.
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, (d, which) -> {
                    if (onDoClickListener != null) {
                        // A hidden picker reports index 0, since fill sets its value to 0.
                        onDoClickListener.onClick(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
                    }
                })
                .show();
        // getButton returns the buttons only after show, which is why coloring comes after it.
        // Color.parseColor throws for text it cannot parse.
        color(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelColor);
        color(dialog.getButton(AlertDialog.BUTTON_POSITIVE), confirmColor);
    }

    private static void color(Button button, String color) {
        if (button != null) {
            button.setTextColor(Color.parseColor(color));
        }
    }

    private NumberPicker picker(List<String> items) {
        NumberPicker picker = new NumberPicker(activity);
        fill(picker, items);
        return picker;
    }

    private static void fill(NumberPicker picker, List<String> items) {
        boolean empty = items == null || items.isEmpty();
        // Displayed values are cleared first, so the old array is never checked against the new
        // range while the range changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0; the picker keeps one slot and is then hidden.
        picker.setMaxValue(empty ? 0 : items.size() - 1);
        picker.setDisplayedValues(empty ? null : items.toArray(new String[0]));
        picker.setValue(0);
        picker.setVisibility(empty ? NumberPicker.GONE : NumberPicker.VISIBLE);
    }

    private static List<String> column(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(name(array.opt(i)));
        }
        return list;
    }

    /**
     * A JSONObject gives its name field through optString; any other value, including
     * JSONObject.NULL, becomes its string form.
     */
    private static String name(Object item) {
        return item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
    }

    /**
     * Always returns an array, so callers can loop without null checks.
     */
    private static JSONArray children(Object item) {
        JSONArray children = item instanceof JSONObject ? ((JSONObject) item).optJSONArray("children") : null;
        return children == null ? new JSONArray() : children;
    }

    /**
     * The getters return the live lists. arrayList1 to arrayList3 are null until showNoPick runs,
     * and also stay null for any column it did not find.
     */
    public List<String> getArrayList1() {
        return arrayList1;
    }

    public List<String> getArrayList2() {
        return arrayList2;
    }

    public List<String> getArrayList3() {
        return arrayList3;
    }

    public List<String> getOptions1Items() {
        return options1Items;
    }

    public List<List<String>> getOptions2Items() {
        return options2Items;
    }

    public List<List<List<String>>> getOptions3Items() {
        return options3Items;
    }

    public interface OnDoClickListener {
        void onClick(int options1, int options2, int options3);
    }
}
