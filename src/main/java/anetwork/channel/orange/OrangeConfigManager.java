/*
 * Reads switch configuration through the Orange SDK when that SDK is on the classpath, and
 * otherwise only logs warnings. A static initializer probes for one class once, and the resulting
 * flag gates both refresh and getConfig2. refresh registers a ConfigListener for one group and
 * then reads two keys through getConfig2. The second value goes to FlowStats.
 */
package anetwork.channel.orange;

import anet.channel.util.ALog;

import anetwork.channel.statist.FlowStats;

import com.longbo.wsclean.StringDecoder;
import com.taobao.orange.OrangeConfig;

class OrangeConfigManager implements ConfigRefresher {

   private static final String tag = StringDecoder.decode("");
   private static final String groupName = StringDecoder.decode("");
   private static final String keyName = StringDecoder.decode("");
   private static final String defaultValue = StringDecoder.decode("");
   private static final String statPoint = StringDecoder.decode("");
   private static final String classPath = StringDecoder.decode("");
   private static final String configKey = StringDecoder.decode("");
   private static final String statCode = StringDecoder.decode("");
   private static final String extraKey = StringDecoder.decode("");
   /**
    * Written only by the static block below; while false, refresh and getConfig2 make no SDK
    * calls.
    */
   private static boolean available = false;


   // The Orange SDK is optional; detect whether it is on the classpath.
   static {
      try {
         Class.forName(StringDecoder.decode(""));
         available = true;
      } catch (Exception e) {
         available = false;
      }

   }

   @Override
   public void refresh() {
      if(!available) {
         ALog.w(tag, StringDecoder.decode(""), null);
      } else {
         try {
            OrangeConfig orangeConfig = OrangeConfig.getInstance();
            String[] groupNames = new String[]{groupName};
            orangeConfig.registerListener(groupNames, new ConfigListener(this));
            this.getConfig2(groupName, keyName, StringDecoder.decode(""));
            // record can receive null here when getConfig2 catches an exception.
            FlowStats.getInstance().record(this.getConfig2(groupName, statPoint, null));
         } catch (Exception e) {
            ALog.e(tag, StringDecoder.decode(""), null, e, new Object[0]);
         }

      }
   }

   /**
    * Expects at least three arguments in the order group, key, default; with fewer, the array
    * access throws inside the try and null is returned after logging.
    */
   public String getConfig2(String... keys) {
      String result = null;
      if(!available) {
         ALog.w(tag, StringDecoder.decode(""), null);
      } else {
         try {
            String value = OrangeConfig.getInstance().getConfig(keys[0], keys[1], keys[2]);
            result = value;
         } catch (Exception e) {
            ALog.e(tag, StringDecoder.decode(""), null, e, new Object[0]);
         }
      }
      return result;
   }
}
