// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent (the RongCloud SDK is not
// served here): the common base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
}
