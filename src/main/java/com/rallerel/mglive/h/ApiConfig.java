package com.rallerel.mglive.h;

import java.util.ArrayList;
import java.util.List;

/**
 * One API of the live SDK and the hosts that serve it, as the global config's url rules give them.
 */
public class ApiConfig {
    private final String name;
    private final List<String> hosts = new ArrayList<>();

    public ApiConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getHosts() {
        return hosts;
    }
}
