/*
 * Initialises skin data, then colours the screen from theme keys looked up through
 * ThemeConfigUtil: the text colour, the bar background and a tinted icon. Tapping the text opens
 * SkinShowActivity.
 */
package com.syvero.tskin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tskin.provider.TSkinDataInit;
import com.syvero.tskin.view.SkinShowActivity;
import com.syvero.tutils.ThemeConfigUtil;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TSkinDataInit tSkinDataInit=new TSkinDataInit();
        // Runs before every ThemeConfigUtil lookup below.
        tSkinDataInit.initSkinData(this,"");

        TextView txt= (TextView) findViewById(R.id.text);
        // R.color.c1 is the fallback colour passed alongside the theme key
        // "navBar_backButtonTintColor".
        txt.setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor",R.color.c1));
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(MainActivity.this, SkinShowActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout lll= (LinearLayout) findViewById(R.id.ll);
        // Unlike the text colour, this lookup passes only the key, with no fallback colour
        // resource.
        lll.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));

       ImageView left_icon= (ImageView) findViewById(R.id.left_icon);
       // The left icon uses the plain drawable resource. The right icon below gets the same
       // drawable name tinted with the back-button key, so the two show the tinted and untinted
       // forms side by side.
       left_icon.setImageDrawable(getResources().getDrawable(R.drawable.common_search_header));

        ImageView right= (ImageView) findViewById(R.id.righticon);
        right.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("common_search_header","navBar_backButtonTintColor",R.color.c1));

    }
}
