/*
 * Tests of the chat emoji helpers. Symbol2Html turns [e]code[/e] markers into img tags sized by
 * SetImageSize, and GetImageNameWithCode gives a marker's png name. EmojiAdapter shows one page of
 * a code array, 21 codes per page, and reuses EmojiItem views.
 */
package com.minelor.engine.utils.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.minelor.engine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatEmojiTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void symbolsBecomeImageTags() {
		// Width 20 and height 30 appear in every img tag below.
		ChatUtils.SetImageSize(20, 30);

		assertEquals("hi <img src='e01.png' width='20' height='30'/> there", ChatUtils.Symbol2Html("hi [e]e01[/e] there"));
		// Upper-case markers convert too, while a marker with no code is left as plain text.
		assertEquals(" <img src='e02.png' width='20' height='30'/>!", ChatUtils.Symbol2Html("[E]e02[/E]!"));
		assertEquals("no [e][/e] codes", ChatUtils.Symbol2Html("no [e][/e] codes"));
		assertEquals("smile.png", ChatUtils.GetImageNameWithCode("[e]smile[/e]"));
	}

	@Test
	public void adapterPagesHoldTwentyOneCodes() {
		String[] codes = new String[50];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = "[e]e" + i + "[/e]";
		}

		EmojiAdapter lastPage = new EmojiAdapter(context, codes, 2);
		// With 50 codes and 21 per page, page 2 starts at index 42 and holds 50 − 42 = 8 codes.
		// Page 3 would start at 63, past the end, so it is empty.
		assertEquals(8, lastPage.getCount());
		assertEquals(codes[42], lastPage.getItem(0));
		assertEquals(0, new EmojiAdapter(context, codes, 3).getCount());
	}

	@Test
	public void itemShowsTheEmojiImageAndIsRecycled() {
		EmojiAdapter adapter = new EmojiAdapter(context, new String[] {"[e]e01[/e]", "[e]e03[/e]"}, 0);

		EmojiItem item = (EmojiItem) adapter.getView(0, null, null);
		assertEquals("[e]e01[/e]", item.getEmoji());
		assertEquals("e01.png", imageOf(item).getSource());
		// Checks that the drawable was actually loaded, not just named.
		assertEquals(24, imageOf(item).getDrawable().getIntrinsicWidth());

		// Passing the old item as convertView gives the same view back, rebound to the code at
		// position 1.
		assertSame(item, adapter.getView(1, item, null));
		assertEquals("[e]e03[/e]", item.getEmoji());
		assertEquals("e03.png", imageOf(item).getSource());
	}

	/**
	 * Reads the first ImageSpan of the item's emoji_image text. If there is no span, the array
	 * index throws.
	 */
	private static ImageSpan imageOf(EmojiItem item) {
		Spanned text = (Spanned) ((TextView) item.findViewById(R.id.emoji_image)).getText();
		return text.getSpans(0, text.length(), ImageSpan.class)[0];
	}
}
