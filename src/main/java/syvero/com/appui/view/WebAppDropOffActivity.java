/*
 * Static page telling the user that the app was taken off the shelf; the back button only closes
 * it.
 */
package syvero.com.appui.view;

import android.os.Bundle;
import android.view.View;

import appui.systoon.com.appui_project.R;
import syvero.com.appui.view.base.BaseTitleActivity;

/**
 * 应用已下架的提示页
 */
public class WebAppDropOffActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webapp_dropoff);
        getTLeftBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
