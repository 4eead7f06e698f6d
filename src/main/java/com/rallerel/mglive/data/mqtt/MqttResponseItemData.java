/*
 * Holds one item of an MQTT response as plain bean properties. Its fields have no JSON
 * annotations, so any bean-based mapping binds them by their names as they stand: sn, t, a, c, co,
 * d, g, h, l, n, p, r, tp, o, u and tu. Each getter returns its field unchanged, and each setter
 * only stores its argument.
 */
package com.rallerel.mglive.data.mqtt;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

public class MqttResponseItemData implements IProguard,Serializable {

    private String sn;
    private int t;
    private String a;
    private String c;
    /**
     * co is a long, unlike the int fields t, g, l, p and r, so it holds values beyond the int
     * range.
     */
    private long co;
    private String d;
    private int g;
    private String h;
    private int l;
    private String n;
    private int p;
    private int r;
    private String tp;

    /**
     * o is the second long field; its setter and getter come last, after the other accessors, but
     * they form the same plain read/write pair.
     */
    private long o;

    private String u;
    private String tu;

    public String getSn() {
        return sn;
    }

    public int getT() {
        return t;
    }

    public String getA() {
        return a;
    }

    public String getC() {
        return c;
    }

    public long getCo() {
        return co;
    }

    public String getD() {
        return d;
    }

    public int getG() {
        return g;
    }

    public String getH() {
        return h;
    }

    public int getL() {
        return l;
    }

    public String getN() {
        return n;
    }

    public int getP() {
        return p;
    }

    public int getR() {
        return r;
    }

    public String getTp() {
        return tp;
    }

    public String getTu() {
        return tu;
    }

    public String getU() {
        return u;
    }

    /**
     * The setters run in a different order from the getters. Each one only assigns, so the order
     * of calls does not matter.
     */
    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setTu(String tu) {
        this.tu = tu;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setCo(long co) {
        this.co = co;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setL(int l) {
        this.l = l;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setO(long o) {
        this.o = o;
    }

    public long getO() {
        return o;
    }
}
