/*
 * An AppCompatEditText that, when built from XML, reads a left drawable resource straight from the
 * raw attribute set and shows it as a fixed-size left compound drawable. The width, height and
 * padding attributes are read only for logging.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class LZEditText extends AppCompatEditText {

    private Drawable leftDrawable;

    private int drawableWidth=32;
    private int drawableHeight=32;
    private int drawablePadding=2;

    public LZEditText(Context context) {
        super(context);
        parseAttributes(null);
    }

    public LZEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public LZEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
    }


    private void parseAttributes(AttributeSet attrs){

        // Attributes are looked up with a null namespace, so only unprefixed names in the XML
        // match. The one-argument constructor passes null and skips all of this.
        if(attrs!=null){
            String drawbleWidth=attrs.getAttributeValue(null,"drawableWidth");
            String drawbleHeight=attrs.getAttributeValue(null,"drawableHight");
            String drawblePadding=attrs.getAttributeValue(null,"drawablePadding");
            int leftDrable = attrs.getAttributeResourceValue(null,"drawableLeft",0);
            Ln.e("LZEditText leftDrable=%s,drawbleWidth=%s,drawbleHeight=%s,drawblePadding=%s",leftDrable,drawbleWidth,drawbleHeight,drawblePadding);

            // A resource value of 0 means the attribute is absent.
            if(leftDrable>0){
              leftDrawable = ApplicationContext.getContext().getResources().getDrawable(leftDrable);
                Ln.e("LZEditText leftDrable=%s",leftDrawable);
                if(leftDrawable!=null){
                    // Bounds are always 32 by 32 dip whatever the other attributes say;
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // they must be set first.
                    leftDrawable.setBounds(0, 0, ViewUtils.dipToPx(ApplicationContext.getContext(),32),ViewUtils.dipToPx(ApplicationContext.getContext(),32));
                    setCompoundDrawables(leftDrawable, null, null, null);
                }
            }
        }

    }


}
