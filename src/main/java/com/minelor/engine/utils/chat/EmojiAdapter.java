/*
 * Backs an emoji grid with one page of emoji codes. Each constructor copies the slice of the
 * source that starts at page*21 and holds up to 21 entries. getView reuses or creates an EmojiItem
 * for each cell and hands it the code at that position. The static helpers convert between dp and
 * px using the display density of the GameActivity.gameActivity instance, which must already be
 * set.
 */
package com.minelor.engine.utils.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.minelor.engine.GameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<String> mEmojiList;
	private List<Map<String, Object>> mData;
	public static final int APP_PAGE_SIZE = 21;
	
	public EmojiAdapter(Context context,String [] emojiList, int page) {
		this.context = context;
		mData = new ArrayList<Map<String, Object>>();
		mEmojiList = new ArrayList<String>();
		// Example: page 2 covers indices 42 through 62. With 50 emojis it holds only 42 to 49, and
		// a page past the end leaves getCount at 0. The page must not be negative, or the first
		// index falls before the array.
		int start = page*APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;  
        for (int i = start; (i < emojiList.length) && (i < end); i++) {  
        	Map<String, Object> map = new HashMap<String, Object>();  
            map.put("emoji", emojiList[i]);  
            mData.add(map);
            mEmojiList.add(emojiList[i]);
        } 
        
	}

	/**
	 * Uses the same paging as the array constructor, but reads from a list.
	 */
	public EmojiAdapter(Context context, ArrayList<String> emojiList, int page) {
		this.context = context;
		mData = new ArrayList<Map<String, Object>>();
		mEmojiList = new ArrayList<String>();
		int start = page*APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;  
        for (int i = start; (i < emojiList.size()) && (i < end); i++) {  
        	Map<String, Object> map = new HashMap<String, Object>();  
            map.put("emoji", emojiList.get(i));  
            mData.add(map);
            mEmojiList.add(emojiList.get(i));
        } 
        
	}
	
	@Override
	public int getCount() {
		return mEmojiList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEmojiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiItem view = null;
		if(convertView == null){
			view = new EmojiItem(context);
		}else{
			// The recycled view is cast to EmojiItem, so every view this list recycles must have
			// come from this adapter.
			view = (EmojiItem)convertView;
		}
		view.setEmoji(mEmojiList.get(position));
		return view;
	}
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(float dpValue) {  
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5
        // + 0.5, which truncates to 11.
        final float scale = GameActivity.gameActivity.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    } 
	
    public static int px2dip(float pxValue) {  
        // Reverses dip2px with the same rounding: 11 px at density 1.5 gives about 7.33 + 0.5,
        // which truncates to 7.
        final float scale = GameActivity.gameActivity.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    } 
}
