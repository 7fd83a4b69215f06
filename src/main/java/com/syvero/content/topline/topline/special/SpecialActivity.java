/*
 * Hosts SpecialFragment as the screen's content. The activity's own header is built and then
 * hidden. The content view is the inflated topline layout, whose fragment container receives a new
 * SpecialFragment carrying the launching intent's extras as its arguments.
 */
package com.syvero.content.topline.topline.special;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;

public class SpecialActivity extends BaseTitleActivity {
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), container);

        Header header = builder.build();
        header.hideHeader();
        return header;
    }

    @Override
    public View onCreateContentView() {
        // The divider may be absent from the base layout, hence the null check.
        View div = findViewById(R.id.main_layout_divider);
        if (div != null) {
            div.setVisibility(View.GONE);
        }
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.activity_topline, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SpecialFragment fragment = new SpecialFragment();
        Intent intent = getIntent();
        // Extras are forwarded only when present, so a bare launch gives the fragment null
        // arguments.
        if (intent != null && intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }
        transaction.replace(R.id.topline_fragment, fragment);
        // commit() schedules the replace rather than running it at once.
        transaction.commit();
        return view;
    }
}
