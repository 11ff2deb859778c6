/*
 * Keeps a back-reference to the OrangeConfigManager that registers it with the Orange SDK.
 */
package anetwork.channel.orange;

import com.taobao.orange.OrangeConfigListenerV1;

class ConfigListener implements OrangeConfigListenerV1 {
   final OrangeConfigManager owner;

   ConfigListener(OrangeConfigManager owner) {
      this.owner = owner;
   }

}
