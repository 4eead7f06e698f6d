package com.rallerel.imgo.log.server;

import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;

/**
 * Handles one kind of request of the log center (its command byte picks the handler) and gives
 * the reply.
 */
public interface RequestHandler {
    ResponseEntity handleRequest(RequestEntity request);
}
