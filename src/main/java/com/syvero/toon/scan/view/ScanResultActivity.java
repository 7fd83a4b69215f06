/*
 * Result screen that shows a scanned text passed in the extra_name_result extra and lets the user
 * copy it to the clipboard. The base class reads the extra through initDataFromFront before the
 * content view is inflated. setViewListener and initDataForActivity then wire the copy button and
 * fill in the text.
 */
package com.syvero.toon.scan.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.scan.R;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

public class ScanResultActivity extends BaseStyleTitleActivity implements View.OnClickListener {

    private TextView tvResult;
    private TextView tvCopy;
    private String result;

    @Override
    public void onCreateHeader(NavigationBar container) {
        container.init(new NavigationBuilder().setTitle(getString(R.string.scan_result_title))
                .setType(NavigationBar.BACK_AND_TITLE)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        ScanResultActivity.this.onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }

                    @Override
                    public void onRightClick() {

                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_scan_result, null);
        tvResult = (TextView) view.findViewById(R.id.tv_scan_result_text);
        tvCopy = (TextView) view.findViewById(R.id.tv_scan_result_copy);
        return view;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // When a new intent has no extras, result keeps the value from the previous intent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            result = getIntent().getStringExtra("extra_name_result");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // A null or empty result leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(result)) {
            tvResult.setText(result);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_scan_result_copy) {
            // Copies whatever the text view currently shows, under a null label, and shows the
            // success toast only when the clipboard service was found.
            ClipboardManager cm = (ClipboardManager) getSystemService( CLIPBOARD_SERVICE);
            if(cm != null) {
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText(null, tvResult.getText());
                cm.setPrimaryClip(clipData);

                ToastUtil.showTextViewPrompt(R.string.scan_result_copy_success);
            }
        }
    }
}
