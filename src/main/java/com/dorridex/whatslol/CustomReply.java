package com.dorridex.whatslol;

/**
 * Holds one custom reply. Title and body are fixed by the constructor, while id and kind are set
 * afterwards, and kind starts at CustomReplyCreateActivity.DEFAULT_KIND.
 */
public class CustomReply {

    private String title;
    private String body;
    int kind = CustomReplyCreateActivity.DEFAULT_KIND;
    /**
     * Stays 0 until setId is called.
     */
    private long id;

    public CustomReply(String title, String body) {

        this.title = title;
        this.body = body;
    }

    public long getId() {

        return this.id;
    }

    public void setKind(int kind) {

        this.kind = kind;
    }

    public void setId(long id) {

        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getKind() {

        return this.kind;
    }
}
