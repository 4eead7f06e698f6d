/*
 * Sends analytics events for the DLNA cast flow through one shared instance from getInstance. Each
 * public report method builds an AspectJ join point from a static part prepared in the static
 * initializer. It packs the instance, any argument and that join point into an Object array, wraps
 * the array in a matching closure and hands it to weave, so the aspect runs the closure, which
 * calls the static aroundBody method. Those bodies call report, which goes through the same path
 * again before report_aroundBody14 turns the action code into an event type and value and sends
 * them. The three reportPlayRenderer methods skip this path and only write log lines.
 */
package com.rallerel.player.touping.util;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.getui.PushSelfMsgEvent;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;
import com.rallerel.player.touping.entity.ClingDevice;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;

public class DLNAReporter {

    private static final String TAG = "DLNAReporter";

    /**
     * Action codes understood by report_aroundBody14, which maps 1 to 5 onto event types "10",
     * "11", "12", "13" and "14" in that order. Any other code makes it return without sending.
     */
    private static final int ACTION_REPORT_ENTER = 1;
    private static final int ACTION_REPORT_DEVICE = 2;
    private static final int ACTION_REPORT_RESULT = 3;
    private static final int ACTION_REPORT_CHANGE_DEVICE = 4;
    private static final int ACTION_REPORT_LOAD_DEVICE_SUCCESS = 5;

    /**
     * Fixed event values: a first and a later play success share type "12" and differ only as "0"
     * and "1", the same type that reportPlayFail fills with its own message.
     */
    private static final String REPORT_ENTER_VALUE = "0";
    private static final String REPORT_CHANGE_DEVICE_VALUE = "0";
    private static final String REPORT_RESULT_FIRST_SUCCESS_VALUE = "0";
    private static final String REPORT_RESULT_OTHER_SUCCESS_VALUE = "1";

    // Static join point parts of the methods woven with @WithTryCatchRuntime
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;

    static {
        // Fills every ajc$tjp field when the class loads, before any instance exists; the public
        // methods hand these to Factory.makeJP, which would otherwise receive null.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Each makeSJP records a method-execution signature. Modifiers "1" and "2" are
        // java.lang.reflect.Modifier's public and private, and parameter types and names are
        // colon-separated, as in "int:java.lang.String" and "action:msg" for report.
        Factory factory = new Factory("DLNAReporter.java", DLNAReporter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDLNAEnterClicked", "com.rallerel.player.touping.util.DLNAReporter", "", "", "", "void"), 55);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "reportDeviceSelected", "com.rallerel.player.touping.util.DLNAReporter", "", "", "", "void"), 64);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDLNAChangeDeviceClicked", "com.rallerel.player.touping.util.DLNAReporter", "", "", "", "void"), 72);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDLNADevicePanelDismiss", "com.rallerel.player.touping.util.DLNAReporter", "", "", "", "void"), 80);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "reportFirstPlaySuccess", "com.rallerel.player.touping.util.DLNAReporter", "", "", "", "void"), 88);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "reportOtherPlaySuccess", "com.rallerel.player.touping.util.DLNAReporter", "", "", "", "void"), 96);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "reportPlayFail", "com.rallerel.player.touping.util.DLNAReporter", "java.lang.String", "msg", "", "void"), 104);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "report", "com.rallerel.player.touping.util.DLNAReporter", "int:java.lang.String", "action:msg", "", "void"), 112);
    }

    /**
     * The holder idiom creates the instance only when SingleHolder first loads, on the first call;
     * class initialization runs once, so concurrent first calls see the same object.
     */
    public static DLNAReporter getInstance() {
        return SingleHolder.mInstance;
    }

    private static class SingleHolder {
        private static final DLNAReporter mInstance = new DLNAReporter();
    }

    /**
     * Sends the enter action; the empty message is ignored because report_aroundBody14 fixes this
     * action's value to "0".
     */
    static final void onDLNAEnterClicked_aroundBody0(DLNAReporter reporter, JoinPoint joinPoint) throws Throwable {
        reporter.report(ACTION_REPORT_ENTER, "");
    }

    @WithTryCatchRuntime
    public void onDLNAEnterClicked() {
        // The instance is passed as both this and target, and the join point joins the state so
        // the closure can forward it to the body.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        // The order must match the casts in AjcClosure1.run: index 0 the reporter, index 1 the
        // join point.
        Object[] state = {this, joinPoint};
        // the aspect runs the closure inside its try/catch
        weave(aspect, new DLNAReporter$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The empty message is ignored; report_aroundBody14 builds this action's value from the
     * selected device when it runs.
     */
    static final void reportDeviceSelected_aroundBody2(DLNAReporter reporter, JoinPoint joinPoint) throws Throwable {
        reporter.report(ACTION_REPORT_DEVICE, "");
    }

    @WithTryCatchRuntime
    public void reportDeviceSelected() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, joinPoint};
        weave(aspect, new DLNAReporter$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    static final void onDLNAChangeDeviceClicked_aroundBody4(DLNAReporter reporter, JoinPoint joinPoint) throws Throwable {
        // A null message is harmless here because the change-device action always sends the fixed
        // value "0".
        reporter.report(ACTION_REPORT_CHANGE_DEVICE, null);
    }

    @WithTryCatchRuntime
    public void onDLNAChangeDeviceClicked() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, joinPoint};
        weave(aspect, new DLNAReporter$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    }

    static final void onDLNADevicePanelDismiss_aroundBody6(DLNAReporter reporter, JoinPoint joinPoint) throws Throwable {
        // The manager's device name list becomes the message, and report_aroundBody14 sends it
        // unchanged as the value of type "14".
        reporter.report(ACTION_REPORT_LOAD_DEVICE_SUCCESS, ClingDeviceManager.getInstance().getReportDeviceNameList());
    }

    @WithTryCatchRuntime
    public void onDLNADevicePanelDismiss() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, joinPoint};
        weave(aspect, new DLNAReporter$AjcClosure7(state).linkClosureAndJoinPoint(69648));
    }

    static final void reportFirstPlaySuccess_aroundBody8(DLNAReporter reporter, JoinPoint joinPoint) throws Throwable {
        // First and later successes go through the same result action and differ only in the value
        // "0" or "1".
        reporter.report(ACTION_REPORT_RESULT, REPORT_RESULT_FIRST_SUCCESS_VALUE);
    }

    @WithTryCatchRuntime
    public void reportFirstPlaySuccess() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, joinPoint};
        weave(aspect, new DLNAReporter$AjcClosure9(state).linkClosureAndJoinPoint(69648));
    }

    static final void reportOtherPlaySuccess_aroundBody10(DLNAReporter reporter, JoinPoint joinPoint) throws Throwable {
        reporter.report(ACTION_REPORT_RESULT, REPORT_RESULT_OTHER_SUCCESS_VALUE);
    }

    @WithTryCatchRuntime
    public void reportOtherPlaySuccess() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, joinPoint};
        weave(aspect, new DLNAReporter$AjcClosure11(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The failure message goes straight through as the type "12" value, so a null msg yields a
     * null value.
     */
    static final void reportPlayFail_aroundBody12(DLNAReporter reporter, String msg, JoinPoint joinPoint) throws Throwable {
        reporter.report(ACTION_REPORT_RESULT, msg);
    }

    @WithTryCatchRuntime
    public void reportPlayFail(String msg) {
        // msg is both the join point's argument and index 1 of the state, between reporter and
        // join point, as AjcClosure13 expects.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, msg);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, msg, joinPoint};
        weave(aspect, new DLNAReporter$AjcClosure13(state).linkClosureAndJoinPoint(69648));
    }

    @WithTryCatchRuntime
    private void report(int action, String msg) {
        // The action is boxed with Conversions.intObject because both the join point arguments and
        // the Object[] state hold objects. Each public report call therefore passes through the
        // aspect twice, once for itself and once here.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(action), msg);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, Conversions.intObject(action), msg, joinPoint};
        weave(aspect, new DLNAReporter$AjcClosure15(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs a woven body through the aspect; what the aspect lets through goes on unchecked.
     */
    private static void weave(LibTryCatchRuntimeAspect aspect, ProceedingJoinPoint joinPoint) {
        try {
            aspect.excuteWithTryCatch(joinPoint);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            // weave declares no checked exceptions, so any other Throwable comes out as a
            // RuntimeException with the original as its cause.
            throw new RuntimeException(throwable);
        }
    }

    /** The cast link request answered with a playable link. */
    public void reportPlayRendererSuccess(String requestURI, int code, String msg, String extra) {
        // Only logs at info level; unlike the action methods it sends no click event and does not
        // pass through the aspect. Null arguments print as "null" through string concatenation.
        MLog.i("0", TAG, "renderer link ok code=" + code + " uri=" + requestURI + " " + msg + " " + extra);
    }

    /** The cast link request failed with code and msg. */
    public void reportPlayRendererFailed(String requestURI, int code, String msg, String extra) {
        // Logs the failed request at error level with the same fields as the success line; no
        // event is sent.
        MLog.e("0", TAG, "renderer link failed code=" + code + " uri=" + requestURI + " " + msg + " " + extra);
    }

    /** The user may not cast the video; upload is what the answer asks to report. */
    public void reportPlayRendererNoAccess(String upload) {
        // Only writes the upload value to the info log.
        MLog.i("0", TAG, "renderer no access " + upload);
    }

    static final void report_aroundBody14(DLNAReporter reporter, int action, String msg, JoinPoint joinPoint) {
        // Both stay null until a known action sets them; each case either fills both or returns
        // before anything is sent.
        String type = null;
        String value = null;

        switch (action) {
            case ACTION_REPORT_DEVICE:
                // The device is read when the report runs, not when reportDeviceSelected was
                // called. With no selected device or no underlying cling Device, the event is
                // dropped silently.
                ClingDevice clingDevice = ClingDeviceManager.getInstance().getSelectedDevice();
                if (Utils.isNull(clingDevice)) {
                    return;
                }
                Device device = clingDevice.getDevice();
                if (Utils.isNull(device)) {
                    return;
                }

                DeviceDetails deviceDetails = device.getDetails();
                // Missing details give the literal text "null". The model name needs both the
                // details and their model details, so a device with details but no model details
                // yields "friendlyName: TV, modelName: null" for a friendly name of TV.
                String friendlyName = Utils.isNotNull(deviceDetails) ? deviceDetails.getFriendlyName() : "null";
                String modelName = "null";
                if (Utils.isNotNull(deviceDetails) && Utils.isNotNull(deviceDetails.getModelDetails())) {
                    modelName = deviceDetails.getModelDetails().getModelName();
                }
                value = "friendlyName: " + friendlyName + ", " + "modelName: " + modelName;

                type = "11";
                break;
            case ACTION_REPORT_ENTER:
                type = "10";
                value = REPORT_ENTER_VALUE;
                break;
            case ACTION_REPORT_RESULT:
                type = "12";
                // The value is "0" or "1" from the success methods, or whatever reportPlayFail was
                // given.
                value = msg;
                break;
            case ACTION_REPORT_CHANGE_DEVICE:
                type = "13";
                value = REPORT_CHANGE_DEVICE_VALUE;
                break;
            case ACTION_REPORT_LOAD_DEVICE_SUCCESS:
                type = "14";
                value = msg;
                break;
            // An unknown action code returns here, so neither the feedback message nor the click
            // event goes out.
            default:
                return;
        }

        // Runs for every accepted action, before the click event is built.
        PushSelfMsgEvent.sendFeedbackMessage(90003);
        // The event carries the current suuid from ReportParamsManager, the fixed category "air"
        // and the type and value chosen above.
        EventClickData eventData = new EventClickData(ReportParamsManager.getInstance().suuid, "air", type, value);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);

    }

}
