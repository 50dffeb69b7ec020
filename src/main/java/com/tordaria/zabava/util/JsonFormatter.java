package com.tordaria.zabava.util;

public class JsonFormatter {

    /**
     * Works per character, so braces, brackets and commas inside string values are also treated as
     * structure.
     */
    public static String formatJson(String json) {
        StringBuilder sb = new StringBuilder();
        String tab = "";
        for (int i = 0; i < json.length(); i++) {
            char ch = json.charAt(i);
            switch (ch) {
                case '{': //just started an Object
                case '[': //just started an Array
                    sb.append("\n").append(tab).append(ch).append("\n");
                    tab += "\t";
                    sb.append(tab);
                    break;
                case '}': //just ended an Object
                case ']': //just ended an Array
                    // Drops one indent level. At depth zero nothing changes, so extra closers
                    // cannot make the indent negative.
                    tab = tab.replaceFirst("\t", "");
                    sb.append("\n").append(tab).append(ch);
                    break;
                case ',': //just ended a data value
                    sb.append(ch + "\n" + tab);
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        return sb.toString();
    }

}
