/*
 * Push message subtype that adds no members to PushMessage.
 */
package com.rallerel.imgo.update.push.entity;

public class BroadcastMessage extends PushMessage {
}
