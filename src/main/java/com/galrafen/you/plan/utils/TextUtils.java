/*
 * Styles tag and keyword text for TextViews with the colorTags resource. setHighTag colors the
 * text between pairs of # marks, and setTagContent colors #word-space runs and can link them to
 * MyClickableSpan. The getHighLightKeyWord overloads color regex matches and return the spannable
 * to the caller, and toggleEllipsize trims text to a line budget once the view has been laid out.
 */
package com.galrafen.you.plan.utils;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.galrafen.you.plan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {
    /**
     * content must not be null; with fewer than two # marks the text is shown without spans.
     */
    public static void setHighTag(Context context,TextView textView, String content) {
        if (content.contains("#")) {
            List<Integer> arry = new ArrayList<>();
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                if ('#' == c) {
                    arry.add(i);
                }
            }
            if (arry.size() >= 2) {

                // An odd count drops the last #, and the marks pair up in order: in "a #b# c #d"
                // the marks at 2, 4 and 8 keep only 2 and 4.
                if (arry.size() % 2 != 0) {
                    arry = arry.subList(0, arry.size() - 1);
                }
                SpannableString spanText = new SpannableString(content);

                for (int j = 0; j < arry.size(); j = j + 2) {

                    int x = arry.get(j);
                    // The end is one past the closing #, so both marks are colored: the pair 2 and
                    // 4 colors "#b#".
                    int y = arry.get(j + 1) + 1;

                    spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorTags)), x, y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(spanText);
            }else {
                textView.setText(content);
            }
        }else {
            textView.setText(content);
        }
    }

    public static void setTagContent(Context context, TextView textView, String content, boolean isClick) {
        // Lazily matches # plus at least one character up to the first following space. The space
        // is part of the match, so a tag at the very end with no trailing space is not found.
        Pattern pattern = Pattern.compile("#(.+?) ");
        if (content!=null) {
            Matcher matcher = pattern.matcher(content);
            SpannableString spanText = new SpannableString(content);
            while (matcher.find()) {
                spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorTags)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (isClick) {
                    // The click key is the matched text itself, including the leading # and the
                    // trailing space.
                    spanText.setSpan(new MyClickableSpan(context, spanText.toString().substring(matcher.start(), matcher.end())), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spanText);
            // Needed for ClickableSpan taps to reach onClick; it is set even when isClick is
            // false.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Not static, so callers need an instance. The listener waits for layout because the view has
     * no width before then.
     */
    public void toggleEllipsize(final Context context, final TextView textView, final int maxLine, final String strText, final String endText){
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int paddingStart = textView.getPaddingLeft();
                int paddingEnd = textView.getPaddingRight();

                //Object to measure the size(width) of the string
                TextPaint paint = textView.getPaint();

                float seeMoreTextLen = 0.0f;
                // Estimates the suffix width as text size times character count, treating each
                // character as one em wide.
                seeMoreTextLen = textView.getTextSize() * endText.length();

                float widthTV =  textView.getWidth() - paddingStart - paddingEnd;//width available for text view to draw
                // Treats the lines as one strip: e.g. a 300 px width, 2 lines and a 48 px suffix
                // leave 552 px for the text.
                float areaForText = widthTV * maxLine - seeMoreTextLen;//Approx area for text for 1 line * maxline - 'see more' length

                CharSequence cs = android.text.TextUtils.ellipsize(strText, paint, areaForText, android.text.TextUtils.TruncateAt.END);

                // ellipsize returns a shorter sequence ending in an ellipsis only when the text
                // does not fit, and only then is endText appended.
                if(cs.length()<strText.length()){
                    String strNew  = cs.toString();
                    strNew = strNew+endText;
                    textView.setText(strNew.toString());
                }else{
                    textView.setText(strText);
                }

                // Removing the listener makes the adjustment run only once.
                // removeOnGlobalLayoutListener exists from API 16, so older versions use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * 可以使用这个 去高亮text
     * @param text 要高亮的Text
     * @param reg  正则表达式
     * @return SpannableString 对象
     */
    public static SpannableString getHighLightKeyWord(Context context, String text, String reg){
        SpannableString sStrBuilder = new SpannableString(text);
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(sStrBuilder);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.colorTags));
            sStrBuilder.setSpan(fcs,start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sStrBuilder;
    }

    /**
     * get KeyWord
     * @param context context
     * @param text text
     * @param regList regList
     * @return sStrBuild
     */
    public static SpannableString getHighLightKeyWord(Context context, String text, List<String> regList){
        SpannableString sStrBuilder = new SpannableString(text);
        // Each pattern is run over the whole text in list order, so matches of different patterns
        // may overlap and stack color spans.
        for (int i = 0; i < regList.size() ; i++) {
            Pattern pattern = Pattern.compile(regList.get(i));
            Matcher matcher = pattern.matcher(sStrBuilder);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.colorTags));
                sStrBuilder.setSpan(fcs,start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sStrBuilder;
    }
}
