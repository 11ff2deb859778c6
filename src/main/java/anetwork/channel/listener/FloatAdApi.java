package anetwork.channel.listener;

import com.longbo.wsclean.StringDecoder;

import java.util.concurrent.CopyOnWriteArrayList;

public class FloatAdApi {
    private static final String TAG = StringDecoder.decode("");
    private final static CopyOnWriteArrayList<PacketRain> LISTENERS = new CopyOnWriteArrayList<PacketRain>();

    /**
     *
     * @param protocol index into the registered listeners
     */
    public static PacketRain get(int protocol){
        return  LISTENERS.get(protocol);
    }

    /**
     *
     * @return the number of registered listeners
     */
    public static int size(){
        return LISTENERS.size();
    }
}
