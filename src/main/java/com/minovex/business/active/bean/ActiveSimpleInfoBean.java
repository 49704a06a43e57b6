/*
 * Base event info with nothing added; the jigsaw manager casts its info to this type.
 */
package com.minovex.business.active.bean;

public class ActiveSimpleInfoBean extends ActiveInfoBean {
}
