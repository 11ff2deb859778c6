package com.qq.e.comm.net.rr;

/** Stand-in for the GDT SDK server-to-server request: a POST whose body is sealed with {@link DataCodec}. */
public class S2SSRequest extends PlainRequest {

    public S2SSRequest(String url, byte[] data) {
        super(url, Method.POST, data);
    }

    @Override
    public byte[] getPostData() throws Exception {
        byte[] data = super.getPostData();
        return data == null ? null : DataCodec.encrypt(data);
    }
}
