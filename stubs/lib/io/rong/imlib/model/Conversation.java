// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation (the RongCloud SDK is not served
// here): only the conversation types the app opens.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        GROUP
    }
}
