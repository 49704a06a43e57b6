/*
 * Marker for messages passed to MainActivity as a serializable intent extra.
 */
package com.minovex.business.route.msg;

import java.io.Serializable;

public interface MainMsg extends Serializable {
}
