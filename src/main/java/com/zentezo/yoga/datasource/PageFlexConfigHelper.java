/*
 * Translates a JSON object of CSS-like style keys into Yoga layout settings on a YogaNode. The
 * four public entry points either configure a given node or create a new one, and the LzYogaNode
 * variants also hand the JSON to the wrapper through setStyeConfig after applying it. All of them
 * go through fixYogaNodeAction, which runs display, flex, size, position, margin, padding and
 * border in that fixed order. Lengths ending in "%" go to Yoga's percent setters; other lengths
 * are taken as dp and turned into pixels by toPx, which uses the screen density from
 * YogaApplication.
 */
package com.zentezo.yoga.datasource;

import android.text.TextUtils;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaApplication;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.zentezo.yoga.base.LzYogaNode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers; nothing is kept between calls, so each call depends only on
 * its node and JSON arguments.
 */
public class PageFlexConfigHelper {

    /**
     * Used as a percentage, not a pixel count: with no "width" key the node gets
     * setWidthPercent(100), filling its parent's width.
     */
    private static final float DEF_CONFIG_NODE_WIDTH = 100;
    /**
     * Same rule for height: a missing "height" key gives setHeightPercent(100).
     */
    private static final float DEF_CONFIG_NODE_HEIGHT = 100;


    /**
     * Applies the style to the caller's node in place and keeps no copy of the JSON; a null node
     * or null JSON leaves everything untouched.
     */
    public static void fixToYogaNode(YogaNode node, JSONObject styleJson) {
        fixYogaNodeAction(node, styleJson);
    }

    /**
     * The wrapper must be non-null, because its inner node is read before the null guard in
     * fixYogaNodeAction runs. setStyeConfig is called afterwards even if applying the style
     * stopped partway on a bad value.
     */
    public static void fixToLzYogaNode(LzYogaNode node, JSONObject styleJson) {
        fixYogaNodeAction(node.getmYogaNode(), styleJson);
        node.setStyeConfig(styleJson);
    }

    /**
     * Returns a fresh node even when styleJson is null; in that case the node keeps Yoga's own
     * defaults, because the 100% size defaults are only set inside displaySize.
     */
    public static YogaNode flexToYogaNode(JSONObject styleJson) {
        YogaNode node = new YogaNode();
        fixYogaNodeAction(node, styleJson);
        return node;
    }

    /**
     * Builds the wrapper around a new YogaNode, then styles that inner node and records the JSON
     * on the wrapper, matching fixToLzYogaNode.
     */
    public static LzYogaNode flexToLzYogaNode(JSONObject styleJson) {
        LzYogaNode node = new LzYogaNode(new YogaNode());
        fixYogaNodeAction(node.getmYogaNode(), styleJson);
        node.setStyeConfig(styleJson);
        return node;
    }

    /**
     * Both arguments must be non-null or nothing is applied.
     */
    private static void fixYogaNodeAction(YogaNode node, JSONObject styleJson) {
        if (styleJson == null || node == null) {
            return;
        }
        // One try block covers every stage, so the first bad value stops all later stages. For
        // example, "width": "abc" throws NumberFormatException in displaySize, so position,
        // margin, padding and border are skipped, while display and flex keep what they already
        // set.
        try {
            //YogaDispaly
            displayDispaly(node, styleJson);
            //flex
            displayFlex(node, styleJson);
            //size
            displaySize(node, styleJson);
            //position
            displayPosition(node, styleJson);
            //margin
            displayMargin(node, styleJson);
            //padding
            displayPadding(node, styleJson);
            //border
            displayBorder(node, styleJson);
        } catch (Exception e) {
            // The exception is only printed, never rethrown, so callers cannot tell that a style
            // was applied only in part.
            e.printStackTrace();
        }

    }

    private static void displayDispaly(YogaNode node, JSONObject styleJson) throws JSONException {
        // Only "flex" and "none" change the display; any other string leaves the node's current
        // display as it is.
        if (checkStringExistNoEmpty(styleJson, "display")) {
            String value = getConfigToString(styleJson, "display");
            if ("flex".equals(value)) {
                node.setDisplay(YogaDisplay.FLEX);
            } else if ("none".equals(value)) {
                node.setDisplay(YogaDisplay.NONE);
            }
        }
    }

    private static void displaySize(YogaNode node, JSONObject styleJson) throws JSONException {
        // Width and height are tested with has() alone, not checkStringExistNoEmpty, so a key that
        // is present always reaches the parse. Only a missing key falls through to the 100%
        // default.
        if (styleJson.has("width")) {
            String value = getConfigToString(styleJson, "width");
            // Example: "50%" has its last character cut to "50", so setWidthPercent(50). "120" at
            // density 2 becomes toPx(120) = (int)(240 + 0.5) = 240 pixels.
            if (value.endsWith("%")) {
                float fvalue = Float.parseFloat(value.substring(0, value.length() - 1));
                node.setWidthPercent(fvalue);
            } else {
                node.setWidth(toPx(Float.parseFloat(value)));
            }
        } else {
            // A missing width gives 100% of the parent's width rather than leaving the width
            // unset.
            node.setWidthPercent(DEF_CONFIG_NODE_WIDTH);
        }

        if (styleJson.has("height")) {
            String value = getConfigToString(styleJson, "height");
            if (value.endsWith("%")) {
                float fvalue = Float.parseFloat(value.substring(0, value.length() - 1));
                node.setHeightPercent(fvalue);
            } else {
                node.setHeight(toPx(Float.valueOf(value)));
            }
        } else {
            node.setHeightPercent(DEF_CONFIG_NODE_HEIGHT);
        }

        // The min and max bounds get no default; they are set only when the key is present and its
        // string form is non-empty, so an empty string is skipped rather than parsed.
        if (checkStringExistNoEmpty(styleJson, "min-width")) {
            String value = getConfigToString(styleJson, "min-width");
            if (value.endsWith("%")) {
                float fvalue = Float.parseFloat(value.substring(0, value.length() - 1));
                node.setMinWidthPercent(fvalue);
            } else {
                node.setMinWidth(toPx(Float.parseFloat(value)));
            }
        }

        if (checkStringExistNoEmpty(styleJson, "max-width")) {
            String value = getConfigToString(styleJson, "max-width");
            if (value.endsWith("%")) {
                float fvalue = Float.parseFloat(value.substring(0, value.length() - 1));
                node.setMaxWidthPercent(fvalue);
            } else {
                node.setMaxWidth(toPx(Float.parseFloat(value)));
            }
        }

        if (checkStringExistNoEmpty(styleJson, "min-height")) {
            String value = getConfigToString(styleJson, "min-height");
            if (value.endsWith("%")) {
                float fvalue = Float.parseFloat(value.substring(0, value.length() - 1));
                node.setMinHeightPercent(fvalue);
            } else {
                node.setMinHeight(toPx(Float.valueOf(value)));
            }
        }

        if (checkStringExistNoEmpty(styleJson, "max-height")) {
            String value = getConfigToString(styleJson, "max-height");
            if (value.endsWith("%")) {
                float fvalue = Float.parseFloat(value.substring(0, value.length() - 1));
                node.setMaxHeightPercent(fvalue);
            } else {
                node.setMaxHeight(toPx(Float.valueOf(value)));
            }
        }
    }

    /**
     * Sets the position type first, then the edge offsets; the order of setter calls does not
     * matter to Yoga, since it reads them only when layout runs.
     */
    private static void displayPosition(YogaNode node, JSONObject styleJson) throws JSONException {

        if (checkStringExistNoEmpty(styleJson, "position")) {
            String value = getConfigToString(styleJson, "position");
            // Only "absolute" and "relative" are recognised; other strings leave the position type
            // unchanged.
            if ("absolute".equals(value)) {
                node.setPositionType(YogaPositionType.ABSOLUTE);
            } else if ("relative".equals(value)) {
                node.setPositionType(YogaPositionType.RELATIVE);
            }
        }

        // Each edge is handled on its own, so any mix of top, bottom, left, right, start and end
        // may be set together. start and end are passed as Yoga's START and END edges.
        if (checkStringExistNoEmpty(styleJson, "top")) {
            String value = getConfigToString(styleJson, "top");
            displayPositionAction(node, YogaEdge.TOP, value);
        }

        if (checkStringExistNoEmpty(styleJson, "bottom")) {
            String value = getConfigToString(styleJson, "bottom");
            displayPositionAction(node, YogaEdge.BOTTOM, value);
        }

        if (checkStringExistNoEmpty(styleJson, "left")) {
            String value = getConfigToString(styleJson, "left");
            displayPositionAction(node, YogaEdge.LEFT, value);
        }

        if (checkStringExistNoEmpty(styleJson, "right")) {
            String value = getConfigToString(styleJson, "right");
            displayPositionAction(node, YogaEdge.RIGHT, value);
        }

        if (checkStringExistNoEmpty(styleJson, "start")) {
            String value = getConfigToString(styleJson, "start");
            displayPositionAction(node, YogaEdge.START, value);
        }

        if (checkStringExistNoEmpty(styleJson, "end")) {
            String value = getConfigToString(styleJson, "end");
            displayPositionAction(node, YogaEdge.END, value);
        }
    }

    /**
     * 偏移主要动作
     *
     * @param node      　节点
     * @param yogaEdge  yoga边方向
     * @param fullValue 值
     */
    private static void displayPositionAction(YogaNode node, YogaEdge yogaEdge, String fullValue) {
        // The "%" test comes before parsing because "10%" is not a valid float. Example: "10%"
        // gives setPositionPercent(edge, 10), while "8" gives setPosition(edge, toPx(8)).
        if (fullValue.endsWith("%")) {
            float fvalue = Float.parseFloat(fullValue.substring(0, fullValue.length() - 1));
            node.setPositionPercent(yogaEdge, fvalue);
        } else {
            node.setPosition(yogaEdge, toPx(Float.valueOf(fullValue)));
        }
    }

    private static void displayMargin(YogaNode node, JSONObject styleJson) throws JSONException {
        // Margins accept the physical edges and the start/end edges; each key is applied through
        // displayMarginAction.
        if (checkStringExistNoEmpty(styleJson, "margin-left")) {
            String value = getConfigToString(styleJson, "margin-left");
            displayMarginAction(node, YogaEdge.LEFT, value);
        }

        if (checkStringExistNoEmpty(styleJson, "margin-right")) {
            String value = getConfigToString(styleJson, "margin-right");
            displayMarginAction(node, YogaEdge.RIGHT, value);
        }

        if (checkStringExistNoEmpty(styleJson, "margin-top")) {
            String value = getConfigToString(styleJson, "margin-top");
            displayMarginAction(node, YogaEdge.TOP, value);
        }

        if (checkStringExistNoEmpty(styleJson, "margin-bottom")) {
            String value = getConfigToString(styleJson, "margin-bottom");
            displayMarginAction(node, YogaEdge.BOTTOM, value);
        }

        if (checkStringExistNoEmpty(styleJson, "margin-start")) {
            String value = getConfigToString(styleJson, "margin-start");
            displayMarginAction(node, YogaEdge.START, value);
        }

        if (checkStringExistNoEmpty(styleJson, "margin-end")) {
            String value = getConfigToString(styleJson, "margin-end");
            displayMarginAction(node, YogaEdge.END, value);
        }

        if (checkStringExistNoEmpty(styleJson, "margin-end")) {
            String value = getConfigToString(styleJson, "margin-end");
            displayMarginAction(node, YogaEdge.END, value);
        }
    }

    /**
     * Applies a margin value: a percentage, "auto", or a dp value.
     */
    private static void displayMarginAction(YogaNode node, YogaEdge yogaEdge, String fullValue) {
        // The order of checks matters: percent first, then the literal "auto", and only then a
        // number. Parsing "auto" as a float would throw and stop every later stage.
        if (fullValue.endsWith("%")) {
            float fvalue = Float.parseFloat(fullValue.substring(0, fullValue.length() - 1));
            node.setMarginPercent(yogaEdge, fvalue);
        } else {
            if ("auto".equals(fullValue)) {
                node.setMarginAuto(yogaEdge);
            } else {
                node.setMargin(yogaEdge, toPx(Float.valueOf(fullValue)));
            }
        }
    }

    private static void displayPadding(YogaNode node, JSONObject styleJson) throws JSONException {
        // Padding reads only the left, right, top and bottom keys; start and end padding are not
        // read here.
        if (checkStringExistNoEmpty(styleJson, "padding-left")) {
            String value = getConfigToString(styleJson, "padding-left");
            displayPaddingAction(node, YogaEdge.LEFT, value);
        }

        if (checkStringExistNoEmpty(styleJson, "padding-right")) {
            String value = getConfigToString(styleJson, "padding-right");
            displayPaddingAction(node, YogaEdge.RIGHT, value);
        }

        if (checkStringExistNoEmpty(styleJson, "padding-top")) {
            String value = getConfigToString(styleJson, "padding-top");
            displayPaddingAction(node, YogaEdge.TOP, value);
        }

        if (checkStringExistNoEmpty(styleJson, "padding-bottom")) {
            String value = getConfigToString(styleJson, "padding-bottom");
            displayPaddingAction(node, YogaEdge.BOTTOM, value);
        }
    }

    private static void displayPaddingAction(YogaNode node, YogaEdge yogaEdge, String fullValue) {
        // Same "%" rule as for margins but with no "auto" form: "5%" gives setPaddingPercent(edge,
        // 5), and "12" gives toPx(12) pixels.
        if (fullValue.endsWith("%")) {
            float fvalue = Float.parseFloat(fullValue.substring(0, fullValue.length() - 1));
            node.setPaddingPercent(yogaEdge, fvalue);
        } else {
            node.setPadding(yogaEdge, toPx(Float.valueOf(fullValue)));
        }
    }

    private static void displayBorder(YogaNode node, JSONObject styleJson) throws JSONException {
        // Border widths are passed to Yoga as raw numbers with no toPx conversion and no percent
        // form, so "2" sets a width of 2 directly; a value ending in "%" would throw.
        if (checkStringExistNoEmpty(styleJson, "border-top")) {
            String value = getConfigToString(styleJson, "border-top");
            node.setBorder(YogaEdge.TOP, Float.valueOf(value));
        }

        if (checkStringExistNoEmpty(styleJson, "border-bottom")) {
            String value = getConfigToString(styleJson, "border-bottom");
            node.setBorder(YogaEdge.BOTTOM, Float.valueOf(value));
        }

        if (checkStringExistNoEmpty(styleJson, "border-left")) {
            String value = getConfigToString(styleJson, "border-left");
            node.setBorder(YogaEdge.LEFT, Float.valueOf(value));
        }

        if (checkStringExistNoEmpty(styleJson, "border-right")) {
            String value = getConfigToString(styleJson, "border-right");
            node.setBorder(YogaEdge.RIGHT, Float.valueOf(value));
        }
    }


    /**
     * Reads direction, grow, basis, aspect ratio, shrink, the three align keys, justify, wrap and
     * overflow. Unknown keyword strings are ignored, while numeric keys that fail to parse throw.
     */
    private static void displayFlex(YogaNode node, JSONObject styleJson) throws JSONException {
        if (checkStringExistNoEmpty(styleJson, "flex-direction")) {
            String value = getConfigToString(styleJson, "flex-direction");
            if ("column".equals(value)) {
                node.setFlexDirection(YogaFlexDirection.COLUMN);
            } else if ("column-reverse".equals(value)) {
                node.setFlexDirection(YogaFlexDirection.COLUMN_REVERSE);
            } else if ("row".equals(value)) {
                node.setFlexDirection(YogaFlexDirection.ROW);
            } else if ("row-reverse".equals(value)) {
                node.setFlexDirection(YogaFlexDirection.ROW_REVERSE);
            }
        }

        if (checkStringExistNoEmpty(styleJson, "flex-grow")) {
            String value = getConfigToString(styleJson, "flex-grow");
            // flex-grow, flex-shrink and aspectRatio are plain ratios, so they go to Yoga
            // unscaled, without toPx.
            node.setFlexGrow(Float.valueOf(value));
        }


        if (checkStringExistNoEmpty(styleJson, "flex-basis")) {
            String value = getConfigToString(styleJson, "flex-basis");
            // "auto" is checked before "%" and the numeric case, so flex-basis "auto" never
            // reaches Float.parseFloat.
            if ("auto".equals(value)) {
                node.setFlexBasisAuto();
            } else if (value.endsWith("%")) {
                float fvalue = Float.parseFloat(value.substring(0, value.length() - 1));
                node.setFlexBasisPercent(fvalue);
            } else {
                // A bare number is a dp length: "40" at density 3 gives (int)(120 + 0.5) = 120
                // pixels.
                node.setFlexBasis(toPx(Float.parseFloat(value)));
            }
        }


        // The key is the camel-case "aspectRatio", unlike the hyphenated names used for every
        // other key read here.
        if (checkStringExistNoEmpty(styleJson, "aspectRatio")) {
            String value = getConfigToString(styleJson, "aspectRatio");
            node.setAspectRatio(Float.valueOf(value));
        }


        if (checkStringExistNoEmpty(styleJson, "flex-shrink")) {
            String value = getConfigToString(styleJson, "flex-shrink");
            node.setFlexShrink(Float.valueOf(value));
        }


        // align-content, align-items and align-self accept the same eight keywords, each mapped to
        // the YogaAlign constant of the same name; unmatched strings leave the setting unchanged.
        if (checkStringExistNoEmpty(styleJson, "align-content")) {
            String value = getConfigToString(styleJson, "align-content");
            if ("auto".equals(value)) {
                node.setAlignContent(YogaAlign.AUTO);
            } else if ("baseline".equals(value)) {
                node.setAlignContent(YogaAlign.BASELINE);
            } else if ("center".equals(value)) {
                node.setAlignContent(YogaAlign.CENTER);
            } else if ("flex-end".equals(value)) {
                node.setAlignContent(YogaAlign.FLEX_END);
            } else if ("flex-start".equals(value)) {
                node.setAlignContent(YogaAlign.FLEX_START);
            } else if ("space-around".equals(value)) {
                node.setAlignContent(YogaAlign.SPACE_AROUND);
            } else if ("space-between".equals(value)) {
                node.setAlignContent(YogaAlign.SPACE_BETWEEN);
            } else if ("stretch".equals(value)) {
                node.setAlignContent(YogaAlign.STRETCH);
            }
        }

        if (checkStringExistNoEmpty(styleJson, "align-items")) {
            String value = getConfigToString(styleJson, "align-items");
            if ("auto".equals(value)) {
                node.setAlignItems(YogaAlign.AUTO);
            } else if ("baseline".equals(value)) {
                node.setAlignItems(YogaAlign.BASELINE);
            } else if ("center".equals(value)) {
                node.setAlignItems(YogaAlign.CENTER);
            } else if ("flex-end".equals(value)) {
                node.setAlignItems(YogaAlign.FLEX_END);
            } else if ("flex-start".equals(value)) {
                node.setAlignItems(YogaAlign.FLEX_START);
            } else if ("space-around".equals(value)) {
                node.setAlignItems(YogaAlign.SPACE_AROUND);
            } else if ("space-between".equals(value)) {
                node.setAlignItems(YogaAlign.SPACE_BETWEEN);
            } else if ("stretch".equals(value)) {
                node.setAlignItems(YogaAlign.STRETCH);
            }
        }


        if (checkStringExistNoEmpty(styleJson, "align-self")) {
            String value = getConfigToString(styleJson, "align-self");
            if ("auto".equals(value)) {
                node.setAlignSelf(YogaAlign.AUTO);
            } else if ("baseline".equals(value)) {
                node.setAlignSelf(YogaAlign.BASELINE);
            } else if ("center".equals(value)) {
                node.setAlignSelf(YogaAlign.CENTER);
            } else if ("flex-end".equals(value)) {
                node.setAlignSelf(YogaAlign.FLEX_END);
            } else if ("flex-start".equals(value)) {
                node.setAlignSelf(YogaAlign.FLEX_START);
            } else if ("space-around".equals(value)) {
                node.setAlignSelf(YogaAlign.SPACE_AROUND);
            } else if ("space-between".equals(value)) {
                node.setAlignSelf(YogaAlign.SPACE_BETWEEN);
            } else if ("stretch".equals(value)) {
                node.setAlignSelf(YogaAlign.STRETCH);
            }
        }


        // justify-content has its own keyword set, including "space-evenly"; there is no "auto" or
        // "stretch" here because it maps to YogaJustify, not YogaAlign.
        if (checkStringExistNoEmpty(styleJson, "justify-content")) {
            String value = getConfigToString(styleJson, "justify-content");
            if ("flex-start".equals(value)) {
                node.setJustifyContent(YogaJustify.FLEX_START);
            } else if ("center".equals(value)) {
                node.setJustifyContent(YogaJustify.CENTER);
            } else if ("flex-end".equals(value)) {
                node.setJustifyContent(YogaJustify.FLEX_END);
            } else if ("space-between".equals(value)) {
                node.setJustifyContent(YogaJustify.SPACE_BETWEEN);
            } else if ("space-around".equals(value)) {
                node.setJustifyContent(YogaJustify.SPACE_AROUND);
            } else if ("space-evenly".equals(value)) {
                node.setJustifyContent(YogaJustify.SPACE_EVENLY);
            }
        }

        // flex-wrap values use CSS spelling, so "nowrap" maps to NO_WRAP.
        if (checkStringExistNoEmpty(styleJson, "flex-wrap")) {
            String value = getConfigToString(styleJson, "flex-wrap");
            if ("nowrap".equals(value)) {
                node.setWrap(YogaWrap.NO_WRAP);
            } else if ("wrap".equals(value)) {
                node.setWrap(YogaWrap.WRAP);
            } else if ("wrap-reverse".equals(value)) {
                node.setWrap(YogaWrap.WRAP_REVERSE);
            }
        }


        if (checkStringExistNoEmpty(styleJson, "overflow")) {
            String value = getConfigToString(styleJson, "overflow");
            if ("hidden".equals(value)) {
                node.setOverflow(YogaOverflow.HIDDEN);
            } else if ("visible".equals(value)) {
                node.setOverflow(YogaOverflow.VISIBLE);
            } else if ("scroll".equals(value)) {
                node.setOverflow(YogaOverflow.SCROLL);
            }
        }
    }


    /**
     * has() runs first because JSONObject.get throws for a missing key. A value whose type
     * getConfigToString does not convert, such as a nested object or a Long, yields "" and so
     * counts as absent.
     */
    private static boolean checkStringExistNoEmpty(JSONObject jsonObject, String k) throws JSONException {
        return jsonObject.has(k) && !TextUtils.isEmpty(getConfigToString(jsonObject, k));
    }

    /**
     * Callers must check has() first, since get throws JSONException for a missing key. A null
     * object returns "" instead of throwing.
     */
    private static String getConfigToString(JSONObject jsonObject, String k) throws JSONException {
        if (null == jsonObject) {
            return "";
        }
        Object obj = jsonObject.get(k);

        String value = "";
        // Only String, Integer, Float, Double and Boolean values are turned into text; for example
        // 12 becomes "12", 1.5 becomes "1.5", and true becomes "true". Any other type gives "".
        if (obj instanceof String) {
            value = (String) obj;
        }
        if (obj instanceof Integer) {
            value = String.valueOf(obj);
        }
        if (obj instanceof Float) {
            value = String.valueOf(obj);
        }
        if (obj instanceof Double) {
            value = String.valueOf(obj);
        }
        if (obj instanceof Boolean) {
            value = String.valueOf(obj);
        }
        return value;
    }

    /**
     * Converts dp to pixels by multiplying by the display density, adding 0.5 and then truncating,
     * which rounds half up for non-negative input. Example: 10 dp at density 2.75 gives 27.5 + 0.5
     * = 28.0, so 28 pixels. Negative values are truncated toward zero after the 0.5 is added.
     */
    private static int toPx(final float dp) {
        return (int) (dp * YogaApplication.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

}
