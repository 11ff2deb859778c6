package anetwork.channel.listener;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

public interface ResponseListener {

    /**
     *
     * @param id
     * @param headers
     */
    void onHeaders(int id, Map<String, List<String>> headers);

    /**
     *
     * @param id
     * @param length
     * @param bytes
     */
    void onData(int id, int length, ByteArray bytes);

    /**
     *
     * @param event
     */
    void onFinish(DefaultFinishEvent event);
}
