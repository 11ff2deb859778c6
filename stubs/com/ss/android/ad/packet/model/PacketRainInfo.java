// Stand-in for the red-packet ad API's type com.ss.android.ad.packet.model.PacketRainInfo (not in the sources): the packet API
// interfaces only name it; no member of it is called.
package com.ss.android.ad.packet.model;

public interface PacketRainInfo {
}
