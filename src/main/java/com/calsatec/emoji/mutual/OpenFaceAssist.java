/*
 * Builds explicit intents that open the emoji shop, detail, edit and order screens from a caller
 * activity, each carrying the caller's back title under the "backTitle" extra. The order opener
 * and the detail opener that takes a request code use startActivityForResult, so the caller's
 * onActivityResult gets the outcome; the other openers expect no result.
 */
package com.calsatec.emoji.mutual;

import android.app.Activity;
import android.content.Intent;

import com.calsatec.emoji.view.EmojiDetailActivity;
import com.calsatec.emoji.view.EmojiEditActivity;
import com.calsatec.emoji.view.EmojiOrderActivity;
import com.calsatec.emoji.view.EmojiShopActivity;

public class OpenFaceAssist {
    public  void openFaceShopActivity(Activity context,String backTitle) {
        Intent intent = new Intent(context, EmojiShopActivity.class);
        intent.putExtra("backTitle",backTitle);
        context.startActivity(intent);
    }

    public void openFaceDetailActivity(Activity context,String packId,String backTitle) {
        Intent intent = new Intent(context, EmojiDetailActivity.class);
        intent.putExtra("backTitle",backTitle);
        // The pack id travels as a string under "emojiGroup", so callers holding an int id convert
        // it first, as the edit presenter does by appending an empty string.
        intent.putExtra("emojiGroup",packId);
        context.startActivity(intent);
    }

    public void openFaceDetailActivity(Activity context,String packId,String backTitle,int flag,int requestCode) {
        Intent intent = new Intent(context, EmojiDetailActivity.class);
        intent.putExtra("backTitle",backTitle);
        intent.putExtra("emojiGroup",packId);
        intent.putExtra("source",flag);
        context.startActivityForResult(intent,requestCode);
    }

    public void openFaceEditActivity(Activity context,String backTitle) {
        Intent intent = new Intent(context, EmojiEditActivity.class);
        intent.putExtra("backTitle",backTitle);
        context.startActivity(intent);
    }

    public void openFaceOrderActivity(Activity context,int requestCode,String backTitle) {
        Intent intent = new Intent(context, EmojiOrderActivity.class);
        intent.putExtra("backTitle",backTitle);
        context.startActivityForResult(intent,requestCode);
    }
}
