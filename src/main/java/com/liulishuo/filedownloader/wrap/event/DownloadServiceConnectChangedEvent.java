/*
 * Event that reports a download service's connection status under the fixed CONNECT_CHANGED_EVENT
 * id passed to IDownloadEvent. isSameServiceClass lets a listener check whether the event concerns
 * a given service class.
 */
package com.liulishuo.filedownloader.wrap.event;

public class DownloadServiceConnectChangedEvent extends IDownloadEvent {

    public static final String CONNECT_CHANGED_EVENT = "event.service.connect.changed";

    public enum ConnectStatus {
        connected,
        disconnected,
        lost
    }
    private final Class<?> serviceClass;
    private final ConnectStatus connectStatus;

    public DownloadServiceConnectChangedEvent(ConnectStatus connectStatus, Class<?> serviceClass) {
        super(CONNECT_CHANGED_EVENT);
        this.connectStatus = connectStatus;
        this.serviceClass = serviceClass;
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    /**
     * Classes are compared by name, not identity. The result is false when the event has no class,
     * and a null argument throws once a class is set.
     */
    public boolean isSameServiceClass(Class<?> serviceClass) {
        return this.serviceClass != null
                && this.serviceClass.getName().equals(serviceClass.getName());
    }
}
