package com.rallerel.mpdt.data;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.util.NetworkUtil;

/**
 * The VV ("aplay") report of a VOD play: what is played, from which page, and the device. Sent as its JSON.
 */
public class VodAPlayData {

    private String act;
    private String bid;
    private String time;
    private String did;
    private String mf;
    private String mod;
    private String sver;
    private String aver;
    private int net;
    private int p2p;
    private String uuid;
    private String suuid;
    private String ch;
    private String vid;
    private String cid;
    private String plid;
    private String bdid;
    private String bsid;
    private String colid;
    private String url;
    private String cdnip;
    private String cpn;
    private String fpn;
    private String fpid;
    private String fpa;
    private int def;
    private int ap;
    private int acp;
    private int pt;
    private int isad;
    private int ct;
    private int pay;
    private int istry;
    private int isdrm;
    private String svid;
    private String abt;
    private String datano;
    private String refmdid;
    private String sobody;
    private String lob;
    public String maid;

    public VodAPlayData() {
        time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        did = AppBaseInfoUtil.getDeviceId();
        mf = AppBaseInfoUtil.getMf();
        mod = AppBaseInfoUtil.getModel();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        aver = AppBaseInfoUtil.getVersionNameByTablet();
        net = NetworkUtil.getNetworkType(BaseApplication.getContext());
    }

    /** p2p: the play reads through p2p. */
    public VodAPlayData(boolean p2p) {
        this();
        this.p2p = p2p ? 1 : 0;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getSver() {
        return sver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public String getAver() {
        return aver;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public int getP2p() {
        return p2p;
    }

    public void setP2p(int p2p) {
        this.p2p = p2p;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getBdid() {
        return bdid;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }

    public String getBsid() {
        return bsid;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public String getColid() {
        return colid;
    }

    public void setColid(String colid) {
        this.colid = colid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCdnip() {
        return cdnip;
    }

    public void setCdnip(String cdnip) {
        this.cdnip = cdnip;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getFpn() {
        return fpn;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getFpa() {
        return fpa;
    }

    public void setFpa(String fpa) {
        this.fpa = fpa;
    }

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public int getAp() {
        return ap;
    }

    public void setAp(int ap) {
        this.ap = ap;
    }

    public int getAcp() {
        return acp;
    }

    public void setAcp(int acp) {
        this.acp = acp;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public int getIsad() {
        return isad;
    }

    public void setIsad(int isad) {
        this.isad = isad;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getIstry() {
        return istry;
    }

    public void setIstry(int istry) {
        this.istry = istry;
    }

    public int getIsdrm() {
        return isdrm;
    }

    public void setIsdrm(int isdrm) {
        this.isdrm = isdrm;
    }

    public String getSvid() {
        return svid;
    }

    public void setSvid(String svid) {
        this.svid = svid;
    }

    public String getAbt() {
        return abt;
    }

    public void setAbt(String abt) {
        this.abt = abt;
    }

    public String getDatano() {
        return datano;
    }

    public void setDatano(String datano) {
        this.datano = datano;
    }

    public String getRefmdid() {
        return refmdid;
    }

    public void setRefmdid(String refmdid) {
        this.refmdid = refmdid;
    }

    public String getSobody() {
        return sobody;
    }

    public void setSobody(String sobody) {
        this.sobody = sobody;
    }

    public String getLob() {
        return lob;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }
}
