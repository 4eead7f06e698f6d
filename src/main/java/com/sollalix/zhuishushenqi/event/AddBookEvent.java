package com.sollalix.zhuishushenqi.event;

/**
 * Posted to add the open book to the shelf.
 */
public class AddBookEvent {
}
