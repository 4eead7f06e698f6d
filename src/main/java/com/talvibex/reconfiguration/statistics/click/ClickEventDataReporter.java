/*
 * Builds ClickEventData records and sends them through EventReporterProxy's reporter. Each static
 * factory creates a Builder and fills the fields every event shares: act, third, thirdVer, the
 * entry argument from RouteArguments, and cpn. It then returns the builder, so callers can
 * override fields with further setters before they call report(). report() passes the single
 * ClickEventData the builder owns to reportClickEventCore, which forwards it to sendClickEvent.
 * The builder keeps that same object afterwards, so a second report() passes it again with any
 * changes made in between.
 */
package com.talvibex.reconfiguration.statistics.click;

import android.text.TextUtils;

import com.rallerel.statisticproxy.ClickEventData;
import com.talvibex.reconfiguration.statistics.BaseCode;
import com.talvibex.reconfiguration.statistics.EventReporterProxy;
import com.talvibex.reconfiguration.statistics.RouteArguments;

public class ClickEventDataReporter {

    /**
     * Looks up the reporter on every call instead of caching it, so each event goes to whatever
     * getReporter() returns at send time.
     */
    public static void reportClickEventCore(ClickEventData data) {
        EventReporterProxy.getReporter().sendClickEvent(data);
    }

    public static class Builder {

        /**
         * The one record that every setter writes into; it is created once per Builder in the
         * constructor.
         */
        private ClickEventData mClickEventData;

        /**
         * Module clicks, with act "mdclick", take pos and value directly from the caller, unlike
         * button clicks, which fix pos at 0 and compose their value.
         */
        public static Builder createModuleClickEvent(int pos, String value, String cpid) {
            Builder builder = new Builder();
            // RouteArguments.get() is read when the builder is created, so a later
            // RouteArguments.set does not change an event that has already been built.
            builder.setAct("mdclick")
                    .setThird(BaseCode.DEFAULT_THIRD)
                    .setArg(RouteArguments.get())
                    .setThirdVer(BaseCode.thirdVer())
                    .setPos(pos)
                    .setValue(value)
                    .setCpid(cpid)
                    .setCpn(BaseCode.DEFAULT_CPN);
            return builder;
        }

        /**
         * Button clicks, with act "btclick", join cpn, cpid and the click code with dashes. For
         * example, cpid "7" and code "6005-2-003" give the value "6005-7-6005-2-003".
         */
        public static Builder createButtonClickEvent(String clickBaseCode, String cpid) {
            Builder builder = new Builder();
            builder.setAct("btclick")
                    .setThird(BaseCode.DEFAULT_THIRD)
                    .setThirdVer(BaseCode.thirdVer())
                    .setArg(RouteArguments.get())
                    .setPos(0)
                    .setValue(TextUtils.concat(BaseCode.DEFAULT_CPN, "-", cpid, "-", clickBaseCode).toString())
                    .setCpid(cpid)
                    .setCpn(BaseCode.DEFAULT_CPN);
            return builder;
        }

        /**
         * APK item events set value and url to null and identify the game by itemId and itemName.
         * This one uses act "apkdl" and keeps the caller's cpid.
         */
        public static Builder createApkDownloadEvent(String cpid,
                                                     String itemId,
                                                     String itemName) {
            Builder builder = new Builder();
            builder.setAct("apkdl")
                    .setArg(RouteArguments.get())
                    .setPos(0).setValue(null).setCpid(cpid)
                    .setUrl(null)
                    .setItemId(itemId).setItemName(itemName)
                    .setThird(BaseCode.DEFAULT_THIRD)
                    .setThirdVer(BaseCode.thirdVer())
                    .setCpn(BaseCode.DEFAULT_CPN);
            return builder;
        }

        /**
         * Completion events, with act "apkdlc", also set cpid to null, so only itemId and itemName
         * identify the item.
         */
        public static Builder createApkDownloadCompleteEvent(String itemId, String itemName) {
            Builder builder = new Builder();
            builder.setAct("apkdlc")
                    .setArg(RouteArguments.get())
                    .setPos(0).setValue(null).setCpid(null)
                    .setUrl(null)
                    .setItemId(itemId).setItemName(itemName)
                    .setThird(BaseCode.DEFAULT_THIRD)
                    .setThirdVer(BaseCode.thirdVer())
                    .setCpn(BaseCode.DEFAULT_CPN);
            return builder;
        }

        /**
         * Same fields as createApkDownloadEvent, but with act "apkins".
         */
        public static Builder createApkInstallEvent(String cpid,
                                                    String itemId,
                                                    String itemName) {
            Builder builder = new Builder();
            builder.setAct("apkins")
                    .setArg(RouteArguments.get())
                    .setPos(0).setValue(null).setCpid(cpid)
                    .setUrl(null)
                    .setItemId(itemId).setItemName(itemName)
                    .setThird(BaseCode.DEFAULT_THIRD)
                    .setThirdVer(BaseCode.thirdVer())
                    .setCpn(BaseCode.DEFAULT_CPN);
            return builder;
        }

        /**
         * Same fields as createApkDownloadCompleteEvent, with cpid null, but with act "apkinsc".
         */
        public static Builder createApkInstallCompleteEvent(String itemId, String itemName) {
            Builder builder = new Builder();
            builder.setAct("apkinsc")
                    .setArg(RouteArguments.get())
                    .setPos(0).setValue(null).setCpid(null)
                    .setUrl(null)
                    .setItemId(itemId).setItemName(itemName)
                    .setThird(BaseCode.DEFAULT_THIRD)
                    .setThirdVer(BaseCode.thirdVer())
                    .setCpn(BaseCode.DEFAULT_CPN);
            return builder;
        }

        /**
         * Starts from a fresh ClickEventData, so any field no setter touches keeps that class's
         * default.
         */
        public Builder() {
            mClickEventData = new ClickEventData();
        }

        public Builder setAct(String act) {
            mClickEventData.setAct(act);
            return this;
        }

        public Builder setDv(String dv) {
            return this;
        }

        public Builder setThird(String third) {
            mClickEventData.setThird(third);
            return this;
        }

        public Builder setThirdVer(String thirdVer) {
            mClickEventData.setThirdVer(thirdVer);
            return this;
        }

        public Builder setArg(String arg) {
            mClickEventData.setArg(arg);
            return this;
        }

        public Builder setDc(String dc) {
            return this;
        }

        public Builder setPos(int pos) {
            mClickEventData.setPos(pos);
            return this;
        }

        public Builder setValue(String value) {
            mClickEventData.setValue(value);
            return this;
        }

        public Builder setCpid(String cpid) {
            mClickEventData.setCpid(cpid);
            return this;
        }

        public Builder setCpn(String cpn) {
            mClickEventData.setCpn(cpn);
            return this;
        }

        public Builder setUrl(String url) {
            mClickEventData.setUrl(url);
            return this;
        }

        public Builder setItemId(String itemId) {
            mClickEventData.setItemId(itemId);
            return this;
        }

        public Builder setItemName(String itemName) {
            mClickEventData.setItemName(itemName);
            return this;
        }

        public void report() {
            ClickEventDataReporter.reportClickEventCore(mClickEventData);
        }

    }

}
