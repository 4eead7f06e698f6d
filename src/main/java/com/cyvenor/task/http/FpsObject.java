package com.cyvenor.task.http;

import java.io.InputStream;

/**
 * A request callback that takes the answer's body as it came, as a stream of its bytes (a binary
 * file such as the player's key-frame index): TaskStarter does not parse it.
 */
public abstract class FpsObject extends HttpCallBack<InputStream> {
}
