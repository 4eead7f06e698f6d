package com.cyvenor.cdn;

import static org.junit.Assert.assertEquals;

import com.rallerel.imgo.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A CDN address gets its ticket; without the native signer it is the fallback ticket (crt=999
 * and the app's package), joined with "?" or "&" as the address needs.
 */
@RunWith(RobolectricTestRunner.class)
public class CdnAuthTest {

    @Test
    public void fallbackTicketIsAppended() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        String cpid = RuntimeEnvironment.getApplication().getPackageName().replace('.', '_');

        assertEquals("http://cdn.example/v.mp4?crt=999&cpid=" + cpid,
                CdnAuth.getInstance().appendCdnTicket("did", "http://cdn.example/v.mp4"));
        assertEquals("http://cdn.example/v.mp4?a=1&crt=999&cpid=" + cpid,
                CdnAuth.getInstance().appendCdnTicket("did", "http://cdn.example/v.mp4?a=1"));
    }
}
