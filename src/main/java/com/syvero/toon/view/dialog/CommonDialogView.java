/*
 * Builds one of three dialogs depending on the constructor: the common dialog from a DialogBean,
 * the operate list from a DialogOperateBean, or the date wheels from a DialogWheelDateBean. Every
 * button or row first calls answer, which sets answered and dismisses, then reports doOk or
 * doCancel. The dismiss listener installed by listenDismiss sees answered and stays silent, so
 * doDismiss comes only from a close without an answer. ok passes text only to a
 * DialogViews_askImpl listener; any other listener gets the plain doOk.
 */
package com.syvero.toon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.view.R;
import com.syvero.toon.view.bean.DialogBean;
import com.syvero.toon.view.bean.DialogOperateBean;
import com.syvero.toon.view.bean.DialogWheelDateBean;
import com.syvero.toon.view.wheel.OnWheelChangedListener;
import com.syvero.toon.view.wheel.WheelView;
import com.syvero.toon.view.wheel.wheelAdapter.IWheelAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * viewProvider的弹出框：普通（标题、内容、可选输入框、左右按钮）、操作列表、日期滚轮三种。
 * 每个弹框只回调一次：确定、取消，或者返回键/点击外部时的doDismiss
 */
public class CommonDialogView extends android.app.Dialog {

    private static final int START_YEAR = 1900;

    /**
     * Button and row handlers call it without a null check, so it must be non-null whenever a
     * click can happen; only the dismiss listener tolerates null.
     */
    private final DialogViews_ask listener;
    /**
     * Set by a button or row before the dialog closes, so the dismiss that follows reports nothing.
     */
    private boolean answered;

    /**
     * 普通弹框：右按钮确定，左按钮取消；有输入框时确定回调输入的文字
     */
    public CommonDialogView(@NonNull Context context, DialogBean bean, DialogViews_ask listener) {
        super(context, R.style.dialog_normal);
        this.listener = listener;
        setContentView(R.layout.view_common_dialog);
        TextView title = (TextView) findViewById(R.id.tv_common_dialog_title);
        TextView message = (TextView) findViewById(R.id.tv_common_dialog_message);
        final EditText input = (EditText) findViewById(R.id.et_common_dialog_input);
        TextView left = (TextView) findViewById(R.id.tv_common_dialog_left);
        TextView right = (TextView) findViewById(R.id.tv_common_dialog_right);
        showText(title, bean.getTitle());
        showText(message, bean.getMessage());
        showText(left, bean.getBtnLeftContent());
        showText(right, bean.getBtnRightContent());
        // The divider between the buttons shows only when both buttons have text.
        findViewById(R.id.v_common_dialog_divider).setVisibility(
                left.getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        // Only null is tested, so any non-null hint switches to the input dialog.
        final boolean withInput = bean.getHintContent() != null;
        if (withInput) {
            input.setVisibility(View.VISIBLE);
            input.setHint(bean.getHintContent());
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answer runs first so the dismiss it triggers already sees answered set and
                // reports nothing; doCancel then follows.
                answer();
                CommonDialogView.this.listener.doCancel();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
                if (withInput) {
                    // With an input, ok passes the typed text to a DialogViews_askImpl; other
                    // listeners get doOk without it.
                    ok(input.getText().toString());
                } else {
                    CommonDialogView.this.listener.doOk();
                }
            }
        });
        listenDismiss();
    }

    /**
     * 操作列表弹框，在底部以整行显示（DialogUtils设置窗口位置）
     */
    public CommonDialogView(@NonNull Context context, DialogOperateBean bean, boolean bottom, DialogViews_ask listener) {
        // bottom picks the bottom_pop_menu style; otherwise the list uses dialog_normal like the
        // common dialog.
        super(context, bottom ? R.style.bottom_pop_menu : R.style.dialog_normal);
        this.listener = listener;
        initOperate(bean);
    }

    /**
     * 操作列表弹框：点击第i行确定回调 "i"
     */
    public CommonDialogView(@NonNull Context context, DialogOperateBean bean, DialogViews_ask listener) {
        this(context, bean, false, listener);
    }

    /**
     * 日期滚轮弹框：确定回调 "yyyy-MM-dd"
     */
    public CommonDialogView(@NonNull Context context, DialogWheelDateBean bean, DialogViews_ask listener) {
        super(context, R.style.bottom_pop_menu);
        this.listener = listener;
        setContentView(R.layout.view_common_dialog_wheel_date);
        Calendar today = Calendar.getInstance();
        // Each field falls back to today's value on its own when it is 0 or less, or when bean is
        // null.
        int year = bean != null && bean.getYear() > 0 ? bean.getYear() : today.get(Calendar.YEAR);
        int month = bean != null && bean.getMonth() > 0 ? bean.getMonth() : today.get(Calendar.MONTH) + 1;
        int day = bean != null && bean.getDay() > 0 ? bean.getDay() : today.get(Calendar.DAY_OF_MONTH);
        final WheelView yearWheel = (WheelView) findViewById(R.id.wv_common_dialog_year);
        final WheelView monthWheel = (WheelView) findViewById(R.id.wv_common_dialog_month);
        final WheelView dayWheel = (WheelView) findViewById(R.id.wv_common_dialog_day);
        // The year wheel runs from 1900 up to the later of the current year and the chosen year,
        // so a future starting year stays selectable.
        yearWheel.setViewAdapter(new NumberAdapter(START_YEAR, Math.max(year, today.get(Calendar.YEAR))));
        monthWheel.setViewAdapter(new NumberAdapter(1, 12));
        // The day count comes from the starting year and month; for example, February of a leap
        // year gives 1..29.
        final NumberAdapter dayAdapter = new NumberAdapter(1, daysOf(year, month));
        dayWheel.setViewAdapter(dayAdapter);
        // A year before 1900 gives a negative index, which WheelView ignores, leaving 1900
        // selected.
        yearWheel.setCurrentItem(year - START_YEAR);
        monthWheel.setCurrentItem(month - 1);
        // A day past the month's end is clamped; for example, day 31 in a 30-day month selects
        // index 29, day 30.
        dayWheel.setCurrentItem(Math.min(day, dayAdapter.max) - 1);
        // Added to both the year and month wheels because either can change the day count. setMax
        // notifies the day wheel, which clamps its item silently; for example, index 30 becomes 27
        // on moving to a 28-day February.
        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads both wheels' current items rather than newValue, so the same listener
                // serves either wheel.
                dayAdapter.setMax(daysOf(yearWheel.getCurrentItem() + START_YEAR, monthWheel.getCurrentItem() + 1));
            }
        };
        yearWheel.addChangingListener(monthChanged);
        monthWheel.addChangingListener(monthChanged);
        findViewById(R.id.tv_common_dialog_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
                CommonDialogView.this.listener.doCancel();
            }
        });
        findViewById(R.id.tv_common_dialog_wheel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
                // The wheels hold indexes, so each is shifted back: year index plus 1900, and
                // month and day index plus one. They are zero-padded to four, two and two digits.
                ok(String.format(Locale.getDefault(), "%04d-%02d-%02d", yearWheel.getCurrentItem() + START_YEAR,
                        monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1));
            }
        });
        listenDismiss();
    }

    private void initOperate(DialogOperateBean bean) {
        setContentView(R.layout.view_common_dialog_operate);
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_common_dialog_operate_list);
        List<String> items = bean.getList();
        List<Integer> colors = bean.getColors();
        // bean.getList() must not be null; each entry becomes one row in list order.
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_common_dialog_operate, list, false);
            row.setText(items.get(i));
            // Colour i applies to row i. A shorter colours list, a null entry or 0 leaves the row
            // layout's colour.
            if (colors != null && i < colors.size() && colors.get(i) != null && colors.get(i) != 0) {
                row.setTextColor(colors.get(i));
            }
            // The index is captured as text because that is what ok reports; for example, the
            // third row reports "2".
            final String position = String.valueOf(i);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer();
                    ok(position);
                }
            });
            list.addView(row);
        }
        findViewById(R.id.tv_common_dialog_operate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without answer, so the dismiss listener reports doDismiss
                // rather than doCancel.
                dismiss();
            }
        });
        listenDismiss();
    }

    /**
     * Null or empty text hides the view instead of leaving a blank line.
     */
    private void showText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The dismiss listener reads this flag, so it is set before dismiss is called.
     */
    private void answer() {
        answered = true;
        dismiss();
    }

    /**
     * doOk(String) exists only on DialogViews_askImpl, so this check is the only way text reaches
     * a listener; a plain DialogViews_ask learns only that OK was pressed.
     */
    private void ok(String text) {
        if (listener instanceof DialogViews_ask.DialogViews_askImpl) {
            ((DialogViews_ask.DialogViews_askImpl) listener).doOk(text);
        } else {
            listener.doOk();
        }
    }

    /**
     * Fires on every close, including the back key; answered separates those closes from ones a
     * button or row already reported.
     */
    private void listenDismiss() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!answered && listener != null) {
                    listener.doDismiss();
                }
            }
        });
    }

    /**
     * clear, then setting day 1, makes getActualMaximum reflect that month alone, for example 28
     * or 29 for February depending on the year. Calendar months are 0-based, hence month - 1.
     */
    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 弹框结果的回调
     */
    public interface DialogViews_ask {
        /**
         * Called by OK in the common dialog without input, and by every OK when the listener is
         * not a DialogViews_askImpl.
         */
        void doOk();

        void doCancel();

        /**
         * Called only for a close with no button or row answer, such as the back key or the
         * operate list's cancel.
         */
        void doDismiss();

        /**
         * 空实现，确定时可取得文字（输入框内容、操作行号、日期）
         */
        class DialogViews_askImpl implements DialogViews_ask {
            @Override
            public void doOk() {
            }

            /**
             * An overload rather than an override: subclasses override it to receive the input
             * text, row index or formatted date.
             */
            public void doOk(String text) {
            }

            @Override
            public void doCancel() {
            }

            @Override
            public void doDismiss() {
            }
        }
    }

    /**
     * 滚轮的数字项 min..max
     */
    private static class NumberAdapter implements IWheelAdapter {
        private final int min;
        private int max;
        private final List<DataSetObserver> observers = new java.util.ArrayList<>();

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Notifies only on a real change, so moving between two 31-day months does not rebuild the
         * day wheel.
         */
        void setMax(int max) {
            if (this.max != max) {
                this.max = max;
                for (DataSetObserver observer : observers) {
                    observer.onChanged();
                }
            }
        }

        @Override
        public int getItemsCount() {
            // Both bounds are included; for example, 1..12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView view = (TextView) getEmptyItem(convertView, parent);
            view.setText(String.valueOf(min + index));
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Reuses a TextView the wheel hands back, otherwise creates one, and clears its text
            // so an out-of-range slot shows nothing.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText("");
            view.setGravity(Gravity.CENTER);
            // 8dp padding on every side, for example 24px at density 3.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }
}
