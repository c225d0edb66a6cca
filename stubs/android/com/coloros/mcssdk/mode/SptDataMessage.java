/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk, not served): the messages it hands over,
 * each with its content.
 */
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
