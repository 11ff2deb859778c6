/*
 * Exposes a binder through which other components can hand push intents to this app; the stub
 * passes each call to AgooMessageReceiver's static handlers, with this service as the context.
 * Subclasses supply the intent service class name.
 */
package org.android.agoo.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.longbo.wsclean.StringDecoder;
import com.taobao.accs.utl.ALog;

import org.android.agoo.service.SendMessage;

public abstract class MessageReceiverService extends Service {
    
    /**
     * Binder stub created once per service instance and returned from every onBind call, so all
     * bound clients share it.
     */
    SendMessage.Stub stubBinder = new SendMessage.Stub() {
        public String getPackageName() {
            // Reports the package of the hosting service, not that of the caller.
            return MessageReceiverService.this.getPackageName();
        }
        
        public String getIntentServiceClassName(Context context) {
            return AgooMessageReceiver.getIntentServiceClassName(context);
        }
        
        public void setIntentServiceClassName(Context context, String serviceClassName) {
        }
        
        // Routes by the what code to message, registration or unregistration handling; any other
        // code does nothing and returns false.
        public boolean execute(Intent intent, int what) {
            boolean isOk = false;
            switch (what) {
                case AgooMessageReceiver.MESSAGE_ACTION:
                    isOk = AgooMessageReceiver.executeMessage(MessageReceiverService.this, intent);
                    break;
                case AgooMessageReceiver.REGISTER_ACTION:
                    isOk = AgooMessageReceiver.executeRegistration(MessageReceiverService.this, intent);
                    break;
                case AgooMessageReceiver.UNREGISTER_ACTION:
                    isOk = AgooMessageReceiver.executeUnregistration(MessageReceiverService.this,intent);
                    break;
                default:
                    break;
            }
            return isOk;
        }
        
    };
    
    @Override
    public IBinder onBind(Intent intent) {
        // Logs the binding intent's action before the binder is handed out.
        ALog.d(StringDecoder.decode(""), StringDecoder.decode(""), intent.getAction());
        if (StringDecoder.decode("").equals(intent.getAction())){
            return this.stubBinder;
        }
        return this.stubBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    public abstract String getIntentServiceClassName(Context context); 
}
