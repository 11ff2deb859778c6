package anetwork.channel.idgen;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static AtomicInteger counter = new AtomicInteger(0);

    /**
     * Builds "seq." followed by id and a non-negative counter value.
     *
     * @param seq optional prefix
     * @param id optional name, suffixed with the next counter value
     */
    public static String generate(String seq, String id){
        StringBuilder idBuilder = new StringBuilder(16);
        if(seq != null){
            idBuilder.append(seq).append('.');
        }
        if(id != null){
            idBuilder.append(id).append(counter.incrementAndGet() & Integer.MAX_VALUE);
        }
        return idBuilder.toString();
    }
}
