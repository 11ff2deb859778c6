package com.tencent.mm.opensdk.diffdev.a;

/**
 * Stand-in for the WeChat QR-login poll status codes, as the poll task reads them:
 * y = QR code scanned, z = login confirmed (auth code sent), A = still waiting.
 */
enum g {
    y(404), z(405), A(408);

    private final int code;

    g(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
