/*
 * Acts as a grid cell that inflates the emoji_grid_view layout into itself. It shows one emoji
 * code rendered by ParseMsgUtil and keeps the raw code for getEmoji.
 */
package com.minelor.engine.utils.chat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelor.engine.R;
import com.minelor.engine.utils.chat.emoji.ParseMsgUtil;

public class EmojiItem extends RelativeLayout {
	
	private Context mContext;
	private TextView emojiTv;
	private String emoji;
	public EmojiItem(Context context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.emoji_grid_view, this);
		emojiTv = view.findViewById(R.id.emoji_image);
	}
	
	public void setEmoji(String emoji) {
		// The raw code is stored next to the rendered spans, so getEmoji returns the original
		// text.
		SpannableStringBuilder sBuilder = ParseMsgUtil.convetToHtml(emoji, mContext);
		this.emoji = emoji;
		emojiTv.setText(sBuilder);
	}
	
	public String getEmoji() {
		return emoji;
	}
}
