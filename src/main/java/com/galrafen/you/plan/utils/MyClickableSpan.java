/*
 * A clickable text span that is drawn in the tag color without an underline. When tapped, it opens
 * the social search screen and passes its stored key as the Key extra.
 */
package com.galrafen.you.plan.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galrafen.you.plan.R;
import com.galrafen.you.plan.community.SearchSocialActivity;

public class MyClickableSpan extends ClickableSpan {

    private Context context;
    private String key;

    public MyClickableSpan(Context context, String key) {
        this.context=context;
        this.key=key;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default link styling, so the tag color and the missing underline replace
        // the link color and underline.
        ds.setColor(context.getResources().getColor(R.color.colorTags));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View view) {
       Intent intent=new Intent(context, SearchSocialActivity.class);
       intent.putExtra("Key",key);
       context.startActivity(intent);
    }
}
