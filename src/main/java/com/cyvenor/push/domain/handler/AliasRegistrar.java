package com.cyvenor.push.domain.handler;

import android.content.Context;

import java.util.Set;

/**
 * Registers the user's alias with a push service.
 */
public interface AliasRegistrar {

    void setAlias(Context context, Set<String> aliases, int sequence);
}
