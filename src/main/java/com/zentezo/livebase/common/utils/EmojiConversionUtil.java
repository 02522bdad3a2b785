/*
 * Turns emoji characters in text into inline images and prepares paged emoji data for a picker.
 * loadEmojiData reads the lz_emoji string array and resolves each entry to a drawable id named
 * "emoji_<entry>". It records name-to-id in mEmojiIdCache, preloads the bitmap through
 * DrawableCache, fills emojis, and then slices that list into the emojiLists pages.
 * getExpressionString scans text for one- or two-char sequences and builds the matching
 * "emoji_..." name; doFindEmoji places an image span only when that name has a nonzero id, so
 * spans appear only after loadEmojiData has run. addFace goes the other way, building the
 * characters for an underscore-joined hex code and covering them with a given span.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.models.bean.Emoji;
import com.zentezo.livebase.common.views.VerticalImageSpan;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表情识别工具类：将表情字符转换成图片，加载默认表情资源
 */
public class EmojiConversionUtil {
    private static EmojiConversionUtil mFaceConversionUtil;
    private HashMap<String, Integer> mEmojiIdCache = new HashMap<String, Integer>();

    /**
     * Emoji slots per page; getData appends one delete slot, so each page holds pageSize + 1
     * items.
     */
    private int pageSize = 20;

    private List<Emoji> emojis = new ArrayList<>();
    public List<List<Emoji>> emojiLists = new ArrayList<>();
    public int totalCount;

    private EmojiConversionUtil() {
    }

    public static EmojiConversionUtil getInstace() {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new EmojiConversionUtil();
        }
        return mFaceConversionUtil;
    }

    /**
     * 检查字符序列中的表情字符，如果符合要求，则以表情图片替换
     */
    public SpannableStringBuilder getExpressionString(CharSequence spannableString) {
        return getExpressionString(spannableString, 0);
    }

    public SpannableStringBuilder getExpressionString(CharSequence spannableString, int size) {

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        if (spannableString == null || spannableString.length() <= 0) {
            return mSpannableStringBuilder;
        }
        // 加入全部文字
        mSpannableStringBuilder.append(spannableString);

        int length = spannableString.length();
        char char1, char2;
        int i = 0;
        // Each position is tried as the first of a pair, and i is not advanced past a matched
        // pair. The next char is a low value that never equals either high value and never falls
        // in the single-char ranges, so it adds no second span.
        for (; i + 1 < length; i++) {
            char1 = spannableString.charAt(i);

            char2 = spannableString.charAt(i + 1);

            // 表情高位0xD83C
            if (char1 == 55356) {
                // 表情低位110111xxxxxxxxxx
                if (char2 >= 56324 && char2 <= 57343) {
                    // For example, chars 0xD83C,0xDF00 give the name "emoji_d83c_df00" and a span
                    // over positions i and i+1.
                    doFindEmoji(i, new char[]{char1, char2}, size, mSpannableStringBuilder);
                }
                // 其他emoji 高位0xD83D
            } else if (char1 == 55357) {
                // 其他emoji 低位110111xxxxxxxxxx
                if (char2 >= 56320 && char2 <= 57039) {
                    doFindEmoji(i, new char[]{char1, char2}, size, mSpannableStringBuilder);
                }
            } else if ((char1 >= 8192 && char1 <= 12288 && char1 != 8220 && char1 != 8221 && char1 != 8230)
                    || (char1 >= 12544 && char1 <= 12783)) { //过滤双引号，省略号
                doFindEmoji(i, new char[]{char1}, size, mSpannableStringBuilder);
            }
        }

        // After the loop, i equals length - 1 for any non-empty input, so the last character is
        // checked here, and only as a single-char emoji.
        if (i == length - 1) {
            char1 = spannableString.charAt(i);
            if ((char1 >= 8192 && char1 <= 12288 && char1 != 8220 && char1 != 8221 && char1 != 8230)
                    || (char1 >= 12544 && char1 <= 12783)) { //过滤双引号，省略号
                doFindEmoji(i, new char[]{char1}, size, mSpannableStringBuilder);
            }
        }

        return mSpannableStringBuilder;
    }

    public SpannableString addFace(Context mcontext, ImageSpan imageSpan, String emoji) {
        if (TextUtils.isEmpty(emoji)) {
            return null;
        }
        // For example, "d83d_de00" splits into two hex codes and yields a two-char string;
        // Integer.parseInt throws NumberFormatException on a part that is not hex.
        String[] emojicons = emoji.split("_");
        char[] emojis = new char[emojicons.length];
        for (int i = 0; i < emojicons.length; i++) {
            emojis[i] = (char) Integer.parseInt(emojicons[i], 16);
        }

        String text = new String(emojis);
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole string, so the text shows as one image.
        spannableString.setSpan(imageSpan, 0, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 查找emoji对应的图片，设置到对应位置
    private void doFindEmoji(int i, char[] emojs, int size, SpannableStringBuilder spannableStringBuilder) {

        String iconName = "";
        if (emojs.length == 1) {
            // Integer.toHexString gives lowercase, unpadded hex, so a lookup only hits an lz_emoji
            // entry written the same way; for example, char 0x2600 gives "emoji_2600".
            iconName = "emoji_" + Integer.toHexString(emojs[0]);
        } else if (emojs.length == 2) {
            iconName = "emoji_" + Integer.toHexString(emojs[0]) + "_" + Integer.toHexString(emojs[1]);
        }

        if (TextUtils.isEmpty(iconName)) {
            return;
        }


        // 下标超出范围时跳过，否则会下标越界直接报错
        if (i >= spannableStringBuilder.length() || i < 0) {
            return;
        }

        Integer imgId = mEmojiIdCache.get(iconName);

        // A null value means the name was never loaded; 0 means getIdentifier could not resolve it
        // in loadEmojiData. Both are skipped.
        if (imgId != null && imgId != 0) {
            Bitmap mEmojiBitmap = DrawableCache.getInstance().getEmojiBitmap(imgId, size);
            if (null != mEmojiBitmap) {
                VerticalImageSpan span = new VerticalImageSpan(ApplicationContext.getContext(), mEmojiBitmap);
                // The end index is exclusive, so the span covers one char for a single-char emoji
                // and two for a pair.
                int iconLength = emojs.length == 1 ? i + 1 : i + 2;
                spannableStringBuilder.setSpan(span, i, iconLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    public static class DanmaStringInfo {
        public boolean isStr = true;
        public String string;
        public Bitmap bitmap;
    }

    public static final int EMOJI_SIZE_DIP = 20;


    public void loadEmojiData() {
        // Locks on the instance so concurrent callers do not interleave appends to emojis and
        // emojiLists.
        synchronized (this) {
            String[] mEmojiCod = ApplicationContext.getContext().getResources().getStringArray(R.array.lz_emoji);
            if (null == mEmojiCod) {
                return;
            }
            try {
                for (int i = 0; i < mEmojiCod.length; i++) {
                    String str = mEmojiCod[i];
                    if (TextUtils.isEmpty(str)) {
                        // An empty entry ends the whole load, so entries after it are never read.
                        break;
                    }
                    String iconName = "emoji_" + str;
                    int id = ApplicationContext.getContext().getResources().getIdentifier(iconName, "drawable",
                            ApplicationContext.getContext().getPackageName());
                    // Stored even when id is 0; doFindEmoji treats a 0 value like a missing key.
                    mEmojiIdCache.put(iconName, id);
                    // Warms DrawableCache at the default size, which fixes the size that later
                    // spans get for this id.
                    DrawableCache.getInstance().getEmojiBitmap(id);

                    if (id != 0) {
                        Emoji emoji = new Emoji();
                        emoji.setId(id);
                        emoji.setUtf16(str);
                        emoji.setFaceName(iconName);
                        emojis.add(emoji);
                    }
                }
                // Pages needed for the loaded emojis, rounded up and at least one, e.g. 45 emojis
                // give 3 pages.
                totalCount = Math.max(1, (emojis.size() + pageSize - 1) / pageSize);
                for (int i = 0; i < totalCount; i++) {
                    emojiLists.add(getData(i));
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }

    /**
     * Builds one page: a slice of emojis, padded to pageSize with blank Emoji objects, then the
     * delete icon as the last item.
     */
    private List<Emoji> getData(int page) {
        // For example, page 2 with 45 emojis gives startIndex 40 and an endIndex clamped from 60
        // to 45. The page then holds five real emojis, fifteen blanks and one delete icon.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;
        if (emojis != null && endIndex > emojis.size()) {
            endIndex = emojis.size();
        }

        List<Emoji> list = new ArrayList<Emoji>();
        Ln.d("EmojiConversionUtil getData startIndex=%s,endIndex=%s", startIndex, endIndex);
        list.addAll(emojis.subList(startIndex, endIndex));

        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                list.add(new Emoji());
            }
        }

        // After padding, the slice is exactly pageSize long, so the delete entry is appended on
        // every page.
        if (list.size() == pageSize) {
            Emoji emoji = new Emoji();
            emoji.setId(R.drawable.lz_face_del_icon);
            list.add(emoji);
        }
        return list;
    }

    public List<List<Emoji>> getEmojiLists() {
        // Loads on the first request; once pages exist, later calls return the same list.
        if (emojiLists == null || emojiLists.isEmpty()) {
            loadEmojiData();
        }
        return emojiLists;
    }
}
