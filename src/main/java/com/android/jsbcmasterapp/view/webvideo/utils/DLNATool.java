/*
 * Process-wide holder of one UPnP service that publishes a local media server and searches the
 * network for devices, reporting them through a registry listener bound to a Handler. The first
 * init builds the service and returns false without searching. Later calls rebind the handler, run
 * a fresh search and return true. onDestroy detaches the listener and drops the service, so the
 * next init builds everything again.
 */
package com.android.jsbcmasterapp.view.webvideo.utils;

import android.content.Context;
import android.os.Handler;

import com.iss.upnptest.moduls.searchdevice.listener.TestRegistryListener;
import com.iss.upnptest.server.medialserver.bll.MediaContentBiz;
import com.iss.upnptest.server.medialserver.server.MediaServer;
import com.iss.upnptest.upnp.UpnpServiceBiz;
import com.iss.upnptest.utils.IPUtil;

import java.net.InetAddress;

import org.fourthline.cling.transport.Router;
import org.fourthline.cling.transport.RouterException;

public class DLNATool {

    private UpnpServiceBiz upnpServiceBiz;
    private TestRegistryListener rListener;

    /**
     * Holder-class idiom: the JVM creates the single instance on first access, with thread-safe
     * class initialization.
     */
    public static DLNATool getInstance() {
        return DLNAToolInstance.instance;
    }

    public boolean init(Context context, Handler handler) {
        if(upnpServiceBiz == null) {
            upnpServiceBiz = UpnpServiceBiz.newInstance();
            rListener =  new TestRegistryListener(handler);
            upnpServiceBiz.addListener(rListener);

            // A failure here, such as no local address, is only printed; the service and listener
            // stay registered without the media server, and init still returns false.
            try {
                InetAddress inetAddress = IPUtil.getLocalIpAddress(context);
                MediaServer mediaServer = new MediaServer(inetAddress);
                upnpServiceBiz.addDevice(mediaServer.getDevice());
                new MediaContentBiz().prepareMediaServer(context, mediaServer.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        rListener.setHandler(handler);
        searchDevices();
        return true;
    }

    private static final class DLNAToolInstance {
        private static final DLNATool instance = new DLNATool();
    }
    /**
     * Flips the transport router between enabled and disabled on each call, and does nothing
     * before init or after onDestroy.
     */
    protected void switchRouter() {
        if (upnpServiceBiz == null)
            return;
        Router router = upnpServiceBiz.getRouter();
        try {
            if (router.isEnabled()) {
                router.disable();
            } else {
                router.enable();
            }
        } catch (RouterException ex) {
            ex.printStackTrace();
        }
    }

    public void searchDevices() {
        if (upnpServiceBiz == null)
            return;
        // Removes remote devices already known before sending a new search.
        upnpServiceBiz.removeAllRemoteDevices();
        upnpServiceBiz.search();
    }

    public void onDestroy() {
        if (upnpServiceBiz == null)
            return;
        // rListener is kept after this, but a later init replaces it because the service is null
        // again.
        upnpServiceBiz.removeListener(rListener);
        upnpServiceBiz = null;
    }
}
