/*
 * Keeps one shared list of discovered cast devices plus the current and previous selection, and
 * reports list changes and selections to at most one listener of each kind. Each wrapped public
 * method packs itself, its argument and a join point built from a prepared static part into a
 * closure and hands it to LibTryCatchRuntimeAspect; the closure's run then calls the matching
 * static Body method, which does the real work on the passed manager. addDevice and removeDevice
 * both go through deleteIfExist, so an equal device already listed is taken out first. Selection
 * lives in two fields plus each ClingDevice's selected flag, which setSelectedDevice and
 * cleanSelectedDevice keep in step.
 */
package com.rallerel.player.touping.cling.manager;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.touping.entity.ClingDevice;
import com.rallerel.player.touping.util.Utils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

/*
 * 管理设备列表的管理类
 */
public class ClingDeviceManager {
    private static final String TAG = "ClingDeviceManager";
    // join point static parts of the methods wrapped by @WithTryCatchRuntime
    private static JoinPoint.StaticPart addDeviceStaticPart;
    private static JoinPoint.StaticPart removeDeviceStaticPart;
    private static JoinPoint.StaticPart cleanDeviceStaticPart;
    private static JoinPoint.StaticPart getClingDeviceStaticPart;
    private static JoinPoint.StaticPart getReportDeviceNameListStaticPart;
    private static JoinPoint.StaticPart findServiceStaticPart;
    private static JoinPoint.StaticPart setSelectedDeviceStaticPart;
    private static JoinPoint.StaticPart cleanSelectedDeviceStaticPart;
    private static JoinPoint.StaticPart destroyStaticPart;
    private static JoinPoint.StaticPart deleteIfExistStaticPart;

    /**
     * Holds the only instance; the JVM creates it when this holder class is first used, which
     * getInstance triggers, so construction is lazy and happens once.
     */
    private static class SingleHolder {
        private static final ClingDeviceManager mInstance = new ClingDeviceManager();
    }

    /**
     * Only one listener is held at a time: setting another replaces it, and null turns callbacks
     * off because every call site checks for null first.
     */
    public interface OnDeviceListChangedListener {
        /**
         * Fired by cleanDevice after the list is cleared, even if it was already empty; destroy
         * does not fire it.
         */
        void onCleanDeivce();

        /**
         * Fired after the device is appended, also when it replaced an equal entry, in which case
         * no onDeviceRemoved is sent for the replaced one.
         */
        void onDeviceAdded(ClingDevice clingDevice);

        /**
         * Receives the instance that was in the list, which may differ from the object passed to
         * removeDevice; fired only when an equal entry was found.
         */
        void onDeviceRemoved(ClingDevice clingDevice);
    }

    /**
     * Fired only by setSelectedDevice with a non-null device; cleanSelectedDevice clears the
     * selection without calling it.
     */
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(ClingDevice clingDevice);
    }

    /**
     * Created once in the constructor and never reassigned in this class; getClingDeviceList
     * returns this same object, so callers see and can change the live contents.
     */
    List<ClingDevice> mClingDeviceList;
    private OnDeviceListChangedListener mDeviceListChangedListener;
    private OnDeviceSelectedListener mDeviceSelectedListener;
    /**
     * The value mSelectedDevice held before the latest non-null setSelectedDevice call; may be
     * null, and cleanSelectedDevice leaves it as it is.
     */
    private ClingDevice mLastSelectedDevice;
    /**
     * Null until a device is selected and again after cleanSelectedDevice;
     * findServiceFromSelectedDevice returns null while it is null.
     */
    private ClingDevice mSelectedDevice;

    static {
        // Runs at class initialisation, before any instance exists, so every static part is set
        // before a wrapped method builds a join point from it.
        initStaticParts();
    }

    private ClingDeviceManager() {
        this.mClingDeviceList = new ArrayList();
    }

    public static ClingDeviceManager getInstance() {
        return SingleHolder.mInstance;
    }

    /**
     * Builds one method-execution static part per wrapped method from its modifiers (1 for public,
     * 2 for private as in java.lang.reflect.Modifier), name, declaring type, parameter types and
     * names, and return type; these must match the real methods so the join points describe them
     * correctly.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ClingDeviceManager.java", ClingDeviceManager.class);
        addDeviceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addDevice", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "com.rallerel.player.touping.entity.ClingDevice", "device", "", "void"), 62);
        removeDeviceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeDevice", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "com.rallerel.player.touping.entity.ClingDevice", "device", "", "void"), 75);
        cleanDeviceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cleanDevice", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "", "", "", "void"), 89);
        getClingDeviceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getClingDevice", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "org.fourthline.cling.model.meta.Device", "device", "", "com.rallerel.player.touping.entity.ClingDevice"), 118);
        getReportDeviceNameListStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReportDeviceNameList", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "", "", "", "java.lang.String"), 137);
        findServiceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "findServiceFromSelectedDevice", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "org.fourthline.cling.model.types.ServiceType", "serviceType", "", "org.fourthline.cling.model.meta.Service"), 166);
        setSelectedDeviceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSelectedDevice", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "com.rallerel.player.touping.entity.ClingDevice", "selectedDevice", "", "void"), 188);
        cleanSelectedDeviceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cleanSelectedDevice", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "", "", "", "void"), 211);
        destroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "destroy", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "", "", "", "void"), 224);
        deleteIfExistStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "deleteIfExist", "com.rallerel.player.touping.cling.manager.ClingDeviceManager", "com.rallerel.player.touping.entity.ClingDevice", "device", "", "com.rallerel.player.touping.entity.ClingDevice"), 230);
    }

    /**
     * The closure gets this, device and a join point for this exact call; the aspect receives the
     * closure linked to that join point, and only the closure's run reaches addDeviceBody.
     */
    @WithTryCatchRuntime
    public void addDevice(ClingDevice device) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AddDeviceClosure(new Object[]{this, device, Factory.makeJP(addDeviceStaticPart, this, this, device)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns normally; it passes any Throwable out unchanged, checked ones
            // included, and the throw keyword only lets the method end without a return statement.
            throw rethrow(throwable);
        }
    }

    /**
     * device must be non-null with readable details, since its friendly name is logged first.
     * Removing any equal entry before appending means re-adding moves the new instance to the end
     * instead of duplicating it; for example [A, B] plus B2 equal to B becomes [A, B2].
     */
    static final void addDeviceBody(ClingDeviceManager clingDeviceManager, ClingDevice device, JoinPoint joinPoint) throws Throwable {
        MLog.d("0", TAG, "addDevice(), device=  " + device.getDevice().getDetails().getFriendlyName());
        clingDeviceManager.deleteIfExist(device);
        clingDeviceManager.mClingDeviceList.add(device);
        if (clingDeviceManager.mDeviceListChangedListener != null) {
            clingDeviceManager.mDeviceListChangedListener.onDeviceAdded(device);
        }
    }

    @WithTryCatchRuntime
    public void removeDevice(ClingDevice device) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RemoveDeviceClosure(new Object[]{this, device, Factory.makeJP(removeDeviceStaticPart, this, this, device)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Removal happens only if deleteIfExist finds an equal entry; the listener then gets that
     * removed entry, and nothing is reported when no match exists.
     */
    static final void removeDeviceBody(ClingDeviceManager clingDeviceManager, ClingDevice device, JoinPoint joinPoint) throws Throwable {
        MLog.d("0", TAG, "addDevice(), device=  " + device.getDevice().getDetails().getFriendlyName());
        ClingDevice deleteDevice = clingDeviceManager.deleteIfExist(device);
        if (deleteDevice != null && clingDeviceManager.mDeviceListChangedListener != null) {
            clingDeviceManager.mDeviceListChangedListener.onDeviceRemoved(deleteDevice);
        }
    }

    @WithTryCatchRuntime
    public void cleanDevice() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CleanDeviceClosure(new Object[]{this, Factory.makeJP(cleanDeviceStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The list is cleared if present and the listener told regardless; selection fields and
     * devices' selected flags are left untouched.
     */
    static final void cleanDeviceBody(ClingDeviceManager clingDeviceManager, JoinPoint joinPoint) {
        MLog.d("0", TAG, "cleanDevice()");
        if (clingDeviceManager.mClingDeviceList != null) {
            clingDeviceManager.mClingDeviceList.clear();
        }
        if (clingDeviceManager.mDeviceListChangedListener != null) {
            clingDeviceManager.mDeviceListChangedListener.onCleanDeivce();
        }
    }

    public void setDeviceListChangedListener(OnDeviceListChangedListener l) {
        this.mDeviceListChangedListener = l;
    }

    public void setDeviceSelectedListener(OnDeviceSelectedListener l) {
        this.mDeviceSelectedListener = l;
    }

    @Nullable
    @WithTryCatchRuntime
    public ClingDevice getClingDevice(Device device) {
        try {
            return (ClingDevice) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new GetClingDeviceClosure(new Object[]{this, device, Factory.makeJP(getClingDeviceStaticPart, this, this, device)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Linear scan comparing each entry's wrapped Cling Device with equals; the first match wins,
     * entries with no wrapped Device are skipped, and null means no match.
     */
    static final ClingDevice getClingDeviceBody(ClingDeviceManager clingDeviceManager, Device device, JoinPoint joinPoint) {
        for (ClingDevice tempDevice : clingDeviceManager.mClingDeviceList) {
            Device tempRendererDevice = tempDevice.getDevice();
            if (tempRendererDevice != null && tempRendererDevice.equals(device)) {
                return tempDevice;
            }
        }
        return null;
    }

    @Nullable
    public List<ClingDevice> getClingDeviceList() {
        // Returns the live list itself, not a copy.
        return this.mClingDeviceList;
    }

    @WithTryCatchRuntime
    public String getReportDeviceNameList() {
        try {
            return (String) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new GetReportDeviceNameListClosure(new Object[]{this, Factory.makeJP(getReportDeviceNameListStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Joins friendly names with commas in list order, e.g. two devices named TV and Box give
     * "TV,Box". An empty list, as judged by ListUtils.isEmpty, yields the empty string, and an
     * entry whose details Utils.isNotNull rejects contributes the text null.
     */
    static final String getReportDeviceNameListBody(ClingDeviceManager clingDeviceManager, JoinPoint joinPoint) {
        String reportDeviceNameList = "";
        List<ClingDevice> clingDeviceList = clingDeviceManager.getClingDeviceList();
        if (ListUtils.isEmpty(clingDeviceList)) {
            return reportDeviceNameList;
        }
        for (int i = 0; i < clingDeviceList.size(); i++) {
            String deviceName;
            DeviceDetails deviceInfo = ((ClingDevice) clingDeviceList.get(i)).getDevice().getDetails();
            if (Utils.isNotNull(deviceInfo)) {
                deviceName = deviceInfo.getFriendlyName();
            } else {
                deviceName = "null";
            }
            // The last name gets no trailing comma; every earlier one is followed by a comma.
            if (i == clingDeviceList.size() - 1) {
                reportDeviceNameList = reportDeviceNameList + deviceName;
            } else {
                reportDeviceNameList = reportDeviceNameList + deviceName + ",";
            }
        }
        return reportDeviceNameList;
    }

    @Nullable
    @WithTryCatchRuntime
    public Service findServiceFromSelectedDevice(ServiceType serviceType) {
        try {
            return (Service) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FindServiceFromSelectedDeviceClosure(new Object[]{this, serviceType, Factory.makeJP(findServiceStaticPart, this, this, serviceType)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Looks only at the selected device, not the whole list, and delegates to Cling's
     * Device.findService for the requested type.
     */
    static final Service findServiceFromSelectedDeviceBody(ClingDeviceManager clingDeviceManager, ServiceType serviceType, JoinPoint joinPoint) {
        if (Utils.isNull(clingDeviceManager.mSelectedDevice)) {
            return null;
        }
        return clingDeviceManager.mSelectedDevice.getDevice().findService(serviceType);
    }

    public ClingDevice getSelectedDevice() {
        return this.mSelectedDevice;
    }

    public ClingDevice getLastSelectedDevice() {
        return this.mLastSelectedDevice;
    }

    @WithTryCatchRuntime
    public void setSelectedDevice(ClingDevice selectedDevice) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SetSelectedDeviceClosure(new Object[]{this, selectedDevice, Factory.makeJP(setSelectedDeviceStaticPart, this, this, selectedDevice)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A null argument is logged and ignored, leaving both selection fields unchanged. Otherwise
     * the current selection moves to mLastSelectedDevice, every listed device is unflagged and the
     * new one flagged, so afterwards at most the new device is flagged among listed ones.
     * Re-selecting the current device makes both fields point to the same device.
     */
    static final void setSelectedDeviceBody(ClingDeviceManager clingDeviceManager, ClingDevice selectedDevice, JoinPoint joinPoint) {
        if (selectedDevice == null) {
            MLog.d("0", TAG, "setSelectedDevice() selectedDevice == null");
            return;
        }
        MLog.d("0", TAG, "setSelectedDevice() " + selectedDevice.getDevice().getDetails().getFriendlyName());
        // Must run before mSelectedDevice is overwritten, or the previous selection would be lost.
        clingDeviceManager.mLastSelectedDevice = clingDeviceManager.mSelectedDevice;
        clingDeviceManager.mSelectedDevice = selectedDevice;
        if (Utils.isNotNull(clingDeviceManager.mClingDeviceList)) {
            for (ClingDevice d : clingDeviceManager.mClingDeviceList) {
                d.setSelected(false);
            }
        }
        // Set after the clearing loop so the flag survives when the selected device is itself in
        // the list; the device need not be listed.
        clingDeviceManager.mSelectedDevice.setSelected(true);
        if (clingDeviceManager.mDeviceSelectedListener != null) {
            clingDeviceManager.mDeviceSelectedListener.onDeviceSelected(clingDeviceManager.mSelectedDevice);
        }
    }

    @WithTryCatchRuntime
    public void cleanSelectedDevice() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CleanSelectedDeviceClosure(new Object[]{this, Factory.makeJP(cleanSelectedDeviceStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Unflags and forgets the current selection if there is one; mLastSelectedDevice is kept and
     * no listener is called.
     */
    static final void cleanSelectedDeviceBody(ClingDeviceManager clingDeviceManager, JoinPoint joinPoint) {
        MLog.d("0", TAG, "cleanSelectedDevice()");
        if (!Utils.isNull(clingDeviceManager.mSelectedDevice)) {
            clingDeviceManager.mSelectedDevice.setSelected(false);
            clingDeviceManager.mSelectedDevice = null;
        }
    }

    @WithTryCatchRuntime
    public void destroy() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DestroyClosure(new Object[]{this, Factory.makeJP(destroyStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Unlike cleanDevice, clears the list without telling the listener and keeps both selection
     * fields.
     */
    static final void destroyBody(ClingDeviceManager clingDeviceManager, JoinPoint joinPoint) {
        MLog.d("0", TAG, "destroy()");
        clingDeviceManager.mClingDeviceList.clear();
    }

    /**
     * Private, yet wrapped like the public methods, so its work also goes through a closure and
     * the aspect.
     */
    @WithTryCatchRuntime
    private ClingDevice deleteIfExist(ClingDevice device) {
        try {
            return (ClingDevice) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DeleteIfExistClosure(new Object[]{this, device, Factory.makeJP(deleteIfExistStaticPart, this, this, device)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns null without searching for a null device or an empty list. Otherwise finds the first
     * entry for which device.equals is true, removes it and returns that stored instance, or
     * returns null when nothing matches. The log reads the removed entry's friendly name, so its
     * details must be present.
     */
    static final ClingDevice deleteIfExistBody(ClingDeviceManager clingDeviceManager, ClingDevice device, JoinPoint joinPoint) {
        if (device == null || clingDeviceManager.mClingDeviceList == null || clingDeviceManager.mClingDeviceList.size() == 0) {
            return null;
        }
        ClingDevice deliverDevices = null;
        Iterator it = clingDeviceManager.mClingDeviceList.iterator();
        while (it.hasNext()) {
            ClingDevice tempDevice = (ClingDevice) it.next();
            if (device.equals(tempDevice)) {
                deliverDevices = tempDevice;
                break;
            }
        }
        if (deliverDevices == null) {
            MLog.d("0", TAG, "deleteIfExist() deleteDevice == null ");
            return null;
        }
        MLog.d("0", TAG, "deleteIfExist() deleteDevice = " + deliverDevices.getDevice().getDetails().getFriendlyName());
        // List.remove(Object) drops the first element equal to the found entry, leaving later
        // duplicates in place.
        clingDeviceManager.mClingDeviceList.remove(deliverDevices);
        return deliverDevices;
    }

    // rethrows a checked throwable from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
