/*
 * Joins cancellation and Runnable so one task object can be scheduled and later cancelled.
 */
package anetwork.channel.cachedfetch;

import anet.channel.request.Cancelable;

public interface CancelableTask extends Cancelable, Runnable {

}
