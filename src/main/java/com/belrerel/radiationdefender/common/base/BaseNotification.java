/*
 * Subclass of Notification that adds no fields or behaviour.
 */
package com.belrerel.radiationdefender.common.base;

import android.app.Notification;

public class BaseNotification extends Notification {
}
