/*
 * A single shared holder of the emoji strings and their pages. loadEmojis turns each code point in
 * CODES into a string and then cuts the full list into pages of PAGE_SIZE, which
 * EmoticonGridAdapter shows with one extra delete cell each. Both lists stay empty until
 * loadEmojis has run.
 */
package com.calmebex.moumou.main.chat.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis of the chat input and their pages (20 a page; the last cell of a page deletes).
 */
public class EmojiManager {
    public static final int PAGE_SIZE = 20;
    private static final EmojiManager INSTANCE = new EmojiManager();
    private static final int[] CODES = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F610, 0x1F612, 0x1F614, 0x1F616, 0x1F618, 0x1F61C, 0x1F620,
            0x1F622, 0x1F625, 0x1F62D, 0x1F631, 0x1F633, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x2764, 0x1F381};

    /**
     * Public and mutable; each inner list is a separate copy of one page.
     */
    public final List<List<String>> emojiPageList = new ArrayList<List<String>>();
    private final List<String> emojiList = new ArrayList<String>();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public List<String> getEmojiList() {
        return emojiList;
    }

    /**
     * Each call appends to both lists and never clears them, so they start out empty only for the
     * first call.
     */
    public void loadEmojis() {
        for (int code : CODES) {
            // Character.toChars gives one char for a code point up to 0xFFFF and a surrogate pair
            // above it, so each string is one whole character.
            emojiList.add(new String(Character.toChars(code)));
        }
        for (int i = 0; i < emojiList.size(); i += PAGE_SIZE) {
            // With 30 codes and pages of 20 this gives two pages, [0,20) and [20,30); each sublist
            // is copied, so a page does not depend on the backing list.
            emojiPageList.add(new ArrayList<String>(emojiList.subList(i, Math.min(i + PAGE_SIZE, emojiList.size()))));
        }
    }
}
