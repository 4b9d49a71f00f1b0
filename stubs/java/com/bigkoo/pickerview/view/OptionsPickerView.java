// Stand-in for OptionsPickerView of Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * A dialog with up to three linked option columns; 确定 hands the chosen positions to the
 * listener. Items show {@link IPickerViewData#getPickerViewText()} or their string form.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int select1, select2, select3;
    private NumberPicker p1, p2, p3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
    }

    public void show() {
        final LinearLayout columns = new LinearLayout(builder.context);
        p1 = column(columns);
        p2 = options2 == null ? null : column(columns);
        p3 = options3 == null ? null : column(columns);
        fill(p1, options1, select1);
        fill2(select2);
        fill3(select3);
        p1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill2(builder.restoreItem || p2 == null ? 0 : p2.getValue());
            fill3(builder.restoreItem || p3 == null ? 0 : p3.getValue());
        });
        if (p2 != null) {
            p2.setOnValueChangedListener((picker, oldVal, newVal) -> fill3(builder.restoreItem || p3 == null ? 0 : p3.getValue()));
        }
        // The picker always opens as a platform alert dialog of number pickers, whatever dialog
        // flag, colours or text size the builder was given, unlike the library's own wheel views.
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> builder.listener.onOptionsSelect(p1.getValue(),
                        p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue(), columns))
                .show();
    }

    private NumberPicker column(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fill2(int index) {
        if (p2 != null) {
            fill(p2, item(options2, p1.getValue()), index);
        }
    }

    private void fill3(int index) {
        if (p3 != null) {
            fill(p3, item(item(options3, p1.getValue()), p2 == null ? 0 : p2.getValue()), index);
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private void fill(NumberPicker picker, List<T> items, int index) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(index, labels.length - 1)));
    }
}
