/*
 * TextView that applies a custom font through FontUtils. The constructors that take an
 * AttributeSet pick the font from the layout attributes, while the context-only constructor
 * applies none. setCustomFont with a font name returns FontUtils' result for that font.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zentezo.liveprop.utils.FontUtils;

public class FontTextView extends android.support.v7.widget.AppCompatTextView {

	public FontTextView(Context context) {
		super(context);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context, attrs);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(context, attrs);
	}

	protected void setCustomFont(Context context, AttributeSet attrs) {
		FontUtils.applyFont(context, this, attrs);
	}

	public boolean setCustomFont(Context context, String fontName) {
		return FontUtils.applyFont(context, this, fontName);
	}

}
