/*
 * Runs as a keep-alive step for its owning service task: when the owner's context exists and the
 * service is enabled for it, it starts a service by an explicit intent within the same package and
 * commits a usage event tagged with the device id; otherwise it kills the current process. Any
 * exception is caught and only logged.
 */
package com.taobao.accs.internal;

import android.content.Intent;
import android.os.Process;

import com.longbo.wsclean.StringDecoder;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.UTMini;
import com.taobao.accs.utl.UtilityImpl;

class ServiceKeepAliveTask implements Runnable {
    /**
     * Reached only through its owner's context, which decides between restarting the service and
     * ending the process.
     */
    final ServiceImplTask service;

    ServiceKeepAliveTask(ServiceImplTask accsService) {
        service = accsService;
    }

    @Override
    public void run() {
        try {
            if (service.owner.context != null && UtilityImpl.getServiceEnabled(service.owner.context)) {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setClassName(service.owner.context.getPackageName(), StringDecoder.decode(""));
                // Class name and package are both set, so the intent resolves only inside this
                // app.
                service.owner.context.startService(intent);
                UTMini.getInstance().commitEvent(66001, StringDecoder.decode(""), UtilityImpl.getDeviceId(service.owner.context));
                ALog.d(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                // service disabled or no context: terminate this process
                Process.killProcess(Process.myPid());
            }
            ALog.d(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable e) {
            ALog.d(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }
}
