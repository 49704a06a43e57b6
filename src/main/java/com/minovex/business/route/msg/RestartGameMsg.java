/*
 * Message with no fields, so its type is the only information it carries.
 */
package com.minovex.business.route.msg;

public class RestartGameMsg implements MainMsg {
}
