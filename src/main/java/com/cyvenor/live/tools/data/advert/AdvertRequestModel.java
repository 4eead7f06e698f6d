/*
 * Shapes an ad request as three nested groups, u, c and m, plus a top-level _v, all public fields
 * that callers set directly.
 */
package com.cyvenor.live.tools.data.advert;

public class AdvertRequestModel {
    /**
     * Each group is created along with the outer object, so u, c and m start non-null; as inner
     * classes they need an enclosing instance to be built.
     */
    public U u = new U();
    public C c = new C();
    public M m = new M();

    public String _v;
    public class U {
        public int id;
    }
    public class C {
        public int lt;
        public String mcc;
        public long ts;
        public String brand;
        public int type;
        public int net;
        public String mn;
        public String os;
        public String idfa;
        public String operator;
        public String aaid;
        public String version;
        public String rs;
    }

    public class M {
        public int init;
        public int aid;
        public int p;
    }
}
