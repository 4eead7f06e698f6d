// Stand-in for the landing-page SDK's page settings (com.dranemex.p), which no registry serves: the callers set none.
package com.dranemex.p;

public class PageConfig {
}
