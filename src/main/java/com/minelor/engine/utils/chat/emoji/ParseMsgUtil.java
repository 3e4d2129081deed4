/*
 * Builds styled chat text by turning the message into HTML and loading each image it names from
 * the app's assets.
 */
package com.minelor.engine.utils.chat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.minelor.engine.utils.chat.ChatUtils;
import com.minelor.engine.utils.system.DebugUtil;

import java.io.IOException;

public class ParseMsgUtil {

	private static final String TAG = "ParseMsgUtil";

	/**
	 * Turns the emoji codes in msg into images from the app's assets; the text around them stays
	 * text.
	 */
	public static SpannableStringBuilder convetToHtml(String msg, final Context context) {
		Html.ImageGetter imageGetter = new Html.ImageGetter() {

			public Drawable getDrawable(String source) {
				try {
					Drawable drawable = Drawable.createFromStream(context.getAssets().open(source), source);
					// A drawable starts with empty bounds, and an image span would draw nothing
					// without them; here it takes its natural size.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					return drawable;
				} catch (IOException e) {
					DebugUtil.LogException(TAG, e);
					// After the error is logged, a missing asset gives null instead of an
					// exception, so one bad image does not stop the rest of the message.
					return null;
				}
			}
		};
		// Html.fromHtml calls imageGetter once for each img tag in the converted text.
		return new SpannableStringBuilder(Html.fromHtml(ChatUtils.Symbol2Html(msg), imageGetter, null));
	}
}
