package com.zentezo.liveprop.utils;

/**
 * Counts the kinds of characters in a text (Chinese, Latin letters, digits, spaces, others), so a
 * popup can size itself to the text. count() adds to the totals; resetValues() clears them.
 */
public class CountCharacterHelper {

    private static int chCharacter;
    private static int enCharacter;
    private static int numberCharacter;
    private static int spaceCharacter;
    private static int otherCharacter;

    public static void resetValues() {
        chCharacter = 0;
        enCharacter = 0;
        numberCharacter = 0;
        spaceCharacter = 0;
        otherCharacter = 0;
    }

    public static void count(String text) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x4e00 && c <= 0x9fa5) {
                chCharacter++;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                enCharacter++;
            } else if (c >= '0' && c <= '9') {
                numberCharacter++;
            } else if (Character.isSpaceChar(c)) {
                spaceCharacter++;
            } else {
                otherCharacter++;
            }
        }
    }

    public static int getChCharacter() {
        return chCharacter;
    }

    public static int getEnCharacter() {
        return enCharacter;
    }

    public static int getNumberCharacter() {
        return numberCharacter;
    }

    public static int getSpaceCharacter() {
        return spaceCharacter;
    }

    public static int getOtherCharacter() {
        return otherCharacter;
    }
}
