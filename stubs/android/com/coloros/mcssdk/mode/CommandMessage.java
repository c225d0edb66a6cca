/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk, not served): the messages it hands over,
 * each with its content.
 */
package com.coloros.mcssdk.mode;

public class CommandMessage {
    private final String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
