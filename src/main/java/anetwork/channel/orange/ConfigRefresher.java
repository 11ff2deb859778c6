/*
 * Single-method contract that SwitchConfig.init uses to start a configuration load.
 */
package anetwork.channel.orange;

public interface ConfigRefresher {

   void refresh();
}
