/*
 * Layout inflation calls the (Context, AttributeSet) constructor, so this one is needed for the
 * layout XML.
 */
package com.minelor.engine.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of game_layout, which holds the game's GL view.
 */
public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
