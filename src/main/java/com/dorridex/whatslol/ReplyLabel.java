/*
 * Wraps a single label string, exposed through getText.
 */
package com.dorridex.whatslol;

public class ReplyLabel {
    String text;
    public ReplyLabel(String s){
        text=s;
    }

    public String getText() {
        return text;
    }
}
