/*
 * Builds a bottom-anchored action sheet dialog in code, with one tappable row per JSON array entry
 * and a cancel row below them. The constructor keeps the context, entries and text color and reads
 * the default display. builder() lays out the views, creates the Dialog and makes the cancel row
 * dismiss it. The dialog exists only after builder(), so setCancelable, setCanceledOnTouchOutside,
 * show and dismiss must be called after it. A row tap reports its index through the listener,
 * which is read at tap time and so may be set before or after builder().
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.common.utils.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ActionSheetUtil {

    /**
     * This one file name serves as both the pressed and the normal image; it is loaded from the
     * classpath under path.
     */
    private static final String StateListDrawable = "background.png";
    private static final String path = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";
    private static final int DEFAULT_TEXT_SIZE = 18;
    private Context context;
    private Display display;
    /**
     * Used for the rows and the cancel row through Color.parseColor, so it must be a form that
     * method accepts, such as #RRGGBB, or building throws IllegalArgumentException.
     */
    private String color;
    private JSONArray title;
    private Dialog dialog;
    /**
     * Created inside getActionSheetView during builder(); it is null before builder() runs.
     */
    private TextView canvelView;
    private OnSheetItemClickListener onSheetItemClickListener;

    public ActionSheetUtil(Context context, JSONArray title, String color) {
        this.context = context;
        this.title = title;
        this.color = color;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }

    }

    public TextView getCanvelView() {
        return canvelView;
    }

    public ActionSheetUtil builder() {
        // 获取Dialog布局
        View view = getActionSheetView();

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.transparentDialog);

        // 不显示活动标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // Gravity LEFT|BOTTOM together with x and y of zero pins the window to the bottom-left
        // corner with no offset.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);

        // 点击取消时关闭
        canvelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * 获取ActionSheet的视图
     */
    private View getActionSheetView() {


        LinearLayout content = new LinearLayout(context);
        android.view.ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        content.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        content.setLayoutParams(contentLayoutParams);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.TRANSPARENT);
        // 创建一个局部变量，用于布局
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLayoutParams);
        // One drawable instance backs the list container and the cancel row.
        StateListDrawable drawable2 = getStateListDrawable(StateListDrawable, StateListDrawable);
        ll.setBackgroundDrawable(drawable2);
        ll.setOrientation(LinearLayout.VERTICAL);
        content.addView(ll);

        // 获取当前上下文的密度，将45dp转换为px
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds dp to the nearest pixel. At density 3.0, 45 * 3.0 + 0.5 = 135.5, which the cast
        // truncates to 135. Both the item rows and the cancel row use this height.
        int height = (int) (45 * scale + 0.5f);
        // 向布局中加入每一项的TextView
        addTextView(ll, height);

        // 创建一个取消textView
        canvelView = new TextView(context);
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        // The top margin leaves an 8dp gap between the list block and the cancel row.
        cancelLayoutParams.topMargin = dp2px(8);
        canvelView.setBackgroundDrawable(drawable2);
        canvelView.setTextColor(Color.parseColor(color));
        canvelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        canvelView.setGravity(Gravity.CENTER);
        canvelView.setLayoutParams(cancelLayoutParams);
        canvelView.setText(context.getString(R.string.cancel));
        canvelView.setBackgroundColor(Color.WHITE);
        content.addView(canvelView);

        return content;
    }

    private void addTextView(LinearLayout ll, int height) {
        // An empty array yields no rows, leaving only the cancel row.
        for (int i = 0; i < title.length(); i++) {
            TextView textView = new TextView(context);
            textView.setMinHeight(dp2px(45));
            textView.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            textView.setTextColor(Color.parseColor(color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
            try {
                // If reading entry i throws, the trace is printed and the row stays blank but
                // still reports index i when tapped.
                textView.setText(title.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(params);
            textView.setBackgroundColor(Color.WHITE);
            ll.addView(textView);
            // Copied to a final local so each listener reports its own row's index, which matches
            // the entry's position in title.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an item does not close the dialog; only the cancel row does, so the
                    // listener must call dismiss() if the sheet should close.
                    if (onSheetItemClickListener != null) {
                        onSheetItemClickListener.onClick(finalI);
                    }

                }
            });

            // 每一个item后添加分隔线
            View view = new View(context);
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 1);
            view.setBackgroundColor(Color.GRAY);
            view.setLayoutParams(llLayoutParams);
            ll.addView(view);
        }
    }

    /**
     * dp转px
     */
    private int dp2px(int dp) {
        // Delegates to ScreenUtil so every padding and margin uses the same conversion.
        return ScreenUtil.dp2px(dp);
    }

    public ActionSheetUtil setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetUtil setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * item点击事件
     */
    public void setOnItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
        this.onSheetItemClickListener = onSheetItemClickListener;
    }

    // 弹出框列表界面回调接口
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private StateListDrawable getStateListDrawable(String pressed, String normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(path + pressed)));
        // The empty state set matches any state, so it must come after the pressed entry.
        // StateListDrawable uses the first entry that matches.
        stateListDrawable.addState(new int[]{},
                new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(path + normal)));
        return stateListDrawable;
    }

}
