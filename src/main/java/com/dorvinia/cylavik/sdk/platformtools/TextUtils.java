/*
 * Stateless static string helpers for display and validation. They cover null-or-empty checks with
 * defaults, digit and pattern tests, and readable formatting of distances, durations, dates,
 * bytes, sizes and large counts. They also build coloured HTML spans, mask phone numbers, suggest
 * email addresses, flag emoji characters and parse URL queries. Some helpers chain: isValidPattern
 * requires isNumeric to pass first, and convertUrlQueryStringToMap hands the query to
 * convertQueryStringToMap.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 *
 */
public class TextUtils {
	public static final long REFRESH_DELAY_TIME=200L;
	/** 用于匹配表情 */
	private static final Pattern mEmotionPattern = Pattern.compile("\\(([a-zA-Z0-9\u4e00-\u9fbb!\\?]+)\\)");

	/**
	 * Default Constructor.
	 */
	private TextUtils() {
	}

	/**
	 * 获取EditText内的内容
	 * 
	 * @param et
	 * @return
	 */
	public static String getEditTextContent(EditText et) {
		// Trims surrounding whitespace and returns null, not "", when nothing remains; et must not
		// be null.
		String result = et.getText().toString().trim();
		if (result.length() == 0) {
			return null;
		} else {
			return result;
		}
	}

	/**
	 * 获取存放在Raw内的字符串
	 * 
	 * @param rawId
	 * @return
	 * @throws Exception
	 */
	public static String getStringFromRaw(Context context, int rawId) throws Exception {
		InputStream inputStream = context.getResources().openRawResource(rawId);
		// The raw resource is decoded as GBK. Because readLine drops line terminators, the lines
		// are joined with nothing between them.
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "gbk"));
		try {
			String temp = null;
			StringBuffer result = new StringBuffer();
			while ((temp = br.readLine()) != null) {
				result.append(temp);
			}
			return result.toString();
		} finally {
			br.close();
		}
	}

	/**
	 * 将换行符替换为两个空格
	 * 
	 * @param str
	 * @return
	 */
	public static String newLineToBr(String str) {
		// Only \n is replaced, so in a \r\n pair the \r is kept.
		String result = str.replaceAll("\n", "  ");
		return result;
	}

	/**
	 * 获取字符串的UTF-8字节长度
	 * 
	 * @param data
	 * @return
	 */
	public static int getCharacterLength(String data) {
		// Counts encoded bytes rather than chars, so "a中" gives 1 + 3 = 4.
		if (isNullOrEmpty(data)) {
			return 0;
		}
		try {
			return data.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 检查STR是否包含在PR这个数组里边
	 * 
	 * @param str
	 * @param pr
	 * @return
	 */
	public static boolean checkIFContainStr(String str, String[] pr) {
		boolean result = false;
		if (str == null || pr == null) {
			return result;
		}
		for (String s : pr) {
			// equals on str tolerates null elements in pr, and a null str or a null array yields
			// false.
			if (str.equals(s)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 判断TEXT是否为null或空串
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() <= 0;
	}

	/**
	 * 判断TEXT是否为null或空串
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() <= 0;
	}

	/**
	 * @param text
	 * @return
	 */
	public static String getValibText(String text) {
		return getValibText(text, ""); //$NON-NLS-1$
	}

	/**
	 * @param text
	 * @param def
	 * @return
	 */
	public static String getValibText(String text, String def) {

		// Only null and "" fall back to def; whitespace-only text is returned as it is.
		if (isNullOrEmpty(text)) {
			return def;
		}
		return text;
	}

	/**
	 * @param distance
	 * @return
	 */
	public static String getDistanceText(long distance) {
		String distanceStr = "";
		// Distances are in metres. 123456 gives "123千米" through integer division, 2500 gives
		// "2.50千米" and 800 gives "800米". Zero and negative distances all show "1米".
		if (distance >= 100000) {
			distanceStr = new StringBuffer().append((int) (distance / 1000)).append("千米").toString();
		} else if (distance >= 1000) {
			DecimalFormat df = new DecimalFormat("##0.00");
			distanceStr = new StringBuffer().append(df.format(distance * 1F / 1000)).append("千米").toString();
		} else if (distance > 0) {
			distanceStr = new StringBuffer().append(distance).append("米").toString();
		} else {
			distanceStr = "1米";
		}
		return distanceStr;
	}

	/**
	 * 用于合成 帐号 ID字符串
	 * 
	 * @param id
	 * @return
	 */
	public static String getAccountID(long id) {
		StringBuffer accountID = new StringBuffer();
		accountID.append(id);
		return accountID.toString();
	}

	/**
	 * @param f
	 * @param s
	 * @return
	 */
	public static String append(String f, String s) {
		StringBuffer buffer = new StringBuffer();
		if (!isNullOrEmpty(f)) {
			buffer.append(f);
		}
		if (!isNullOrEmpty(s)) {
			buffer.append(s);
		}
		return buffer.toString();
	}

	/**
	 * @param unReadMSGCount
	 * @return
	 */
	public static String getUnreadMsgString(int unReadMSGCount) {

		// Counts of 99 and above are capped at "99", and negative counts pass through unchanged.
		if (unReadMSGCount < 99) {
			return String.valueOf(unReadMSGCount);
		} else {
			return "99";
		}
	}

	/**
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobile(String mobiles) {
		// Matches exactly 11 digits that begin with 13, 15 or 18.
		Pattern p = Pattern.compile("13\\d{9}|15\\d{9}|18\\d{9}");
		return isValidPattern(mobiles, p);
	}

	/**
	 * @param text
	 * @param p
	 * @return
	 */
	public static boolean isValidPattern(String text, Pattern p) {
		// Null or non-digit text is rejected before p is consulted. Empty text passes isNumeric,
		// so its result depends on whether p matches "".
		if (!isNumeric(text)) {
			return false;
		}
		if (p == null) {
			return false;
		}
		Matcher m = p.matcher(text);
		if (!m.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit accepts any Unicode decimal digit, not only 0-9, and an empty
			// string counts as numeric.
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 用于拼接 字符串
	 * 
	 * @param hexColor
	 * @param source
	 * @param before
	 * @param last
	 * @return
	 */
	public static Spanned getTextWithColor(String hexColor, Object source, String before, String last) {
		if (source == null) {
			return null;
		}
		if (last == null) {
			last = "";
		}
		if (before == null) {
			before = "";
		}
		// hexColor, source and the surrounding texts are concatenated without escaping, so any
		// markup they contain is interpreted by Html.fromHtml. A null source returns null.
		return Html.fromHtml(before + "<font color=\"" + hexColor + "\">" + source + "</font>" + last);
	}

	/**
	 * 获取时间显示的字符串MM:SS
	 * 
	 * @param sec
	 * @return
	 */
	public static String getMMSSString(long sec) {
		// 125 gives "02:05"; minutes are not wrapped at 60, so 7200 gives "120:00".
		return String.format("%02d:%02d", (sec / 60), sec % 60);
	}

	/**
	 * 获取时间显示的字符串
	 * 
	 * @param sec
	 * @return
	 */
	public static String getHHMMSSString(long sec) {
		if (sec >= 3600) {
			// 3725 gives "01:02:05", and anything under 3600 uses the MM:SS form.
			return String.format("%02d:%02d:%02d", (sec / 3600), (sec % 3600) / 60, sec % 60);
		} else {
			return getMMSSString(sec);
		}
	}

	/** 获取录音的默认名字 */
	public static String getDefaultRecordName(long timeStamp) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		// Produces 14 digits, year down to second, in the device's default time zone.
		return format.format(timeStamp);
	}

	/**
	 * 时间格式化
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static String formatTime(long start, long end) {
		Ln.d("TextUtils formatTime startTime=%s,endTime=%s",start,end);
	    Date startDate = new Date(start);
		Date endDate = new Date(end);
		// The start shows month, day and time but the end shows time only, so a span across
		// midnight shows no end date.
		SimpleDateFormat inFormate = new SimpleDateFormat("M月d日 HH:mm");
		SimpleDateFormat outFormate = new SimpleDateFormat("HH:mm");
		return inFormate.format(startDate) + " - " + outFormate.format(endDate);
	}

	/** 将bytes转化为可以阅读的字符串 */
	public static String bytes2String(byte[] bytes) {
		if ((bytes == null) || (bytes.length <= 0)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		int i = 0;
		for (byte b : bytes) {
			// b & 0xFF maps the signed byte to 0..255, and only single-digit values get a leading
			// zero. For example {5, -1} becomes "[05,255]".
			String tmp = Integer.toString(b & 0xFF);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			sb.append(tmp);
			if (i < bytes.length - 1) {
				sb.append(",");
			}
			++i;
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 获取文件大小字符串
	 * 
	 * @param size
	 * @return
	 */
	public static String fileSizeString(long size) {
		// Anything below 1 MiB is shown in KB, so 512 gives "0.5KB" and 1536 gives "1.5KB".
		if (size >= (1024 * 1024 * 1024)) {
			return String.format("%.1fGB", (double) size / (1024 * 1024 * 1024));
		} else if (size >= (1024 * 1024)) {
			return String.format("%.1fMB", (double) size / (1024 * 1024));
		} else {
			return String.format("%.1fKB", (double) size / 1024);
		}
	}

	/**
	 * Below 10000 the digits are returned as is. In the 万 range, 123456 becomes 12.3456, which
	 * rounds to 12.3 and 12; these differ, so the result is "12.3万". 120000 gives 12.0 and 12,
	 * which are equal, so the result is "12万". From 10^8 upward, 123456789 gives 1 亿 with
	 * 2345.6789 万 rounded to 2346, so the result is "1亿2346万".
	 */
	public static String numberString(long number) {
		try {
			if (number < 10000) {
				return String.valueOf(number);
			} else if (number >= 10000 && number < 100000000) {
				float tw = (float) number / 10000;
				BigDecimal bTw = new BigDecimal(tw).setScale(1, BigDecimal.ROUND_HALF_UP);
				BigDecimal bTwInt = new BigDecimal(tw).setScale(0, BigDecimal.ROUND_HALF_UP);
				// Values just below 10^8, such as 99999999, round to 10000.0万 and are reported as
				// "1亿0万" instead.
				if (bTw.floatValue() >= 10000) {
					return "1亿0万";
				}
				if (bTw.floatValue() == bTwInt.intValue()) {
					return bTwInt.intValue() + "万";
				} else {
					return bTw.floatValue() + "万";
				}
			} else {
				BigDecimal yi = new BigDecimal(number / 100000000);
				long w = number % 100000000;
				float tw = (float) w / 10000;
				BigDecimal bTw = new BigDecimal(tw);
				int rw = bTw.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				// When the 万 part rounds to 10000, it carries into the 亿 count.
				if (rw >= 10000) {
					yi = yi.add(BigDecimal.ONE);
					rw -= 10000;
				}
				return yi.intValue() + "亿" + rw + "万";
			}
		} catch (StringIndexOutOfBoundsException e) {
			Ln.e(e);
			return String.valueOf(number);
		}
	}

	/**
	 * Identical to numberString, except that plain digits are kept up to 99999, so 50000 stays
	 * "50000".
	 */
	public static String numberString2(long number) {
		try {
			if (number < 100000) {
				return String.valueOf(number);
			} else if (number >= 100000 && number < 100000000) {
				float tw = (float) number / 10000;
				BigDecimal bTw = new BigDecimal(tw).setScale(1, BigDecimal.ROUND_HALF_UP);
				BigDecimal bTwInt = new BigDecimal(tw).setScale(0, BigDecimal.ROUND_HALF_UP);
				if (bTw.floatValue() >= 10000) {
					return "1亿0万";
				}
				if (bTw.floatValue() == bTwInt.intValue()) {
					return bTwInt.intValue() + "万";
				} else {
					return bTw.floatValue() + "万";
				}
			} else {
				BigDecimal yi = new BigDecimal(number / 100000000);
				long w = number % 100000000;
				float tw = (float) w / 10000;
				BigDecimal bTw = new BigDecimal(tw);
				int rw = bTw.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				if (rw >= 10000) {
					yi = yi.add(BigDecimal.ONE);
					rw -= 10000;
				}
				return yi.intValue() + "亿" + rw + "万";
			}
		} catch (StringIndexOutOfBoundsException e) {
			Ln.e(e);
			return String.valueOf(number);
		}
	}

	public static String[] formatEmailArray(CharSequence email) {
		String[] emailStrs = new String[] { "@qq.com", "@163.com", "@126.com", "@gmail.com", "@hotmail.com", "@sina.com", "@foxmail.com", "@sohu.com" };
		for (int i = 0; i < emailStrs.length; i++) {
			if (email.toString().contains("@")) {
				String emailHead = email.toString().substring(0, email.toString().indexOf("@"));
				emailStrs[i] = emailHead + emailStrs[i];
			} else {
				String emailHead = email.toString();
				emailStrs[i] = emailHead + emailStrs[i];
			}
		}
		return emailStrs;
	}

	/**
	 * 隐藏号码中间部分
	 * @param phoneStr
	 * @return
	 */
	public static String formatPhoneNumer(String phoneStr) {
		
		if(isNullOrEmpty(phoneStr)){
			return phoneStr;
		}
	    if(phoneStr.contains("-")) {
	        // Only the part after the first hyphen is kept and masked.
	        phoneStr = phoneStr.substring(phoneStr.indexOf("-") + 1);
        }
		Ln.d("TextUtils phoneStr=%s", phoneStr);
        // A third of the length, rounded down, is kept at each end and the rest becomes asterisks.
        // For example, "12345678901" (11 chars) keeps 3 + 3 and gives "123*****901".
        int group_num = phoneStr.length() / 3;
        String center_str = "";
        for (int i = 0; i < phoneStr.length() - 2 * group_num; i++) {
			center_str += "*";
		}
        phoneStr = phoneStr.substring(0, group_num) + center_str + phoneStr.substring(phoneStr.length() - group_num);
		return phoneStr;
	}
	
	/**
	 * 钱数字间隔
	 * @param money
	 * @return
	 */
	 public static  String formatTosepara(int money) {
		 
	        // Groups thousands with the default locale's separator, so 1234567 becomes "1,234,567"
	        // where that separator is a comma.
	        DecimalFormat df = new DecimalFormat("###,###,###");
	        String num = df.format(money);
	        return num;
	    }

    /**
     * 判断字符串中是否包含emoji表情
     * @param content
     * @return
     */
    public static boolean containsEmoji(String content) {

        // content must not be null. Each UTF-16 unit is tested on its own, so characters beyond
        // the BMP are judged by their surrogate halves.
        int length = content.length();

        for (int i = 0; i < length; i++) {
            char ch =  content.charAt(i);
            if (isEmojiCharacter(ch)) {
                return true;
            }
        }

        return false;
    }

	/**
	 * 判断内容是否为emoji表情
	 *
	 * @param codePoint 字符
	 * @return
	 */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for controls below 0x20 other than NUL, tab, LF and CR, for surrogate units
        // 0xD800..0xDFFF, and for 0xFFFE and 0xFFFF.
        return (codePoint != 0x0)
                && (codePoint != 0x9)
                && (codePoint != 0xA)
                && (codePoint != 0xD)
                && ((codePoint < 0x20) || (codePoint > 0xD7FF))
                && ((codePoint < 0xE000) || (codePoint > 0xFFFD))
                && (codePoint < 0x10000);
    }
	
    /**
     * 获取url query 参数 map
     * @param urlStr
     * @return
     */
    public static Map<String, String> convertUrlQueryStringToMap(String urlStr) {
        // Null or empty input and malformed URLs yield an immutable empty map. A URL without a
        // query also ends up empty, because getQuery's null is caught by convertQueryStringToMap.
        if (TextUtils.isEmpty(urlStr)) {
            return Collections.emptyMap();
        }
        URL url = null;
        try {
            url = new URL(urlStr);
            String query = url.getQuery();
            return convertQueryStringToMap(query);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return Collections.emptyMap();
    }

    /**
     * 获取 query 参数 map
     * @param queryStr
     * @return
     */
    public static Map<String, String> convertQueryStringToMap(String queryStr) {
        if (TextUtils.isEmpty(queryStr)) {
            return Collections.emptyMap();
        }
        // Values are not URL-decoded, and split keeps only the piece after the first "=", so
        // "a=b=c" maps a to "b". A key repeated later overwrites the earlier value.
        String[] params = queryStr.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String[] keyValue = param.split("=");
            String key = keyValue[0];
            // 参数没有值时以空串代替
            String value = keyValue.length > 1 ? keyValue[1] : "";
            map.put(key, value);
        }
        return map;
    }
}
