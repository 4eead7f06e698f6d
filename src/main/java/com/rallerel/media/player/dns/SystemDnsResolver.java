package com.rallerel.media.player.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Resolves through the system resolver. */
public class SystemDnsResolver extends DnsResolver {

    public static final int CODE_UNKNOWN_HOST = 1;
    public static final int CODE_ERROR = 2;

    @Override
    public int getErrorBase() {
        return 201000;
    }

    @Override
    protected String[] lookup(String domain) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            code = 0;
            return ips;
        } catch (UnknownHostException e) {
            code = CODE_UNKNOWN_HOST;
        } catch (RuntimeException e) {
            code = CODE_ERROR;
        }
        return null;
    }
}
