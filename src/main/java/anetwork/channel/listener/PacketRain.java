/*
 * Declares a callback that takes a PacketSprite and returns a Future.
 */
package anetwork.channel.listener;

import java.util.concurrent.Future;

public interface PacketRain {
    Future execute(PacketSprite packetSprite);

   interface PacketSprite{
   }

}
