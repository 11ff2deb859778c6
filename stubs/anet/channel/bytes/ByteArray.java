package anet.channel.bytes;

/** Stand-in for the Alibaba network SDK's pooled byte buffer: a byte array and how much of it holds data. */
public class ByteArray {

    private final byte[] buffer;
    private final int dataLength;

    private ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public static ByteArray wrap(byte[] data) {
        return new ByteArray(data, data.length);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
