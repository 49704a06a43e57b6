/*
 * Captures the generic type Stack<RecordAction.RecordStep> so that Gson can read a JSON array back
 * into a stack of steps.
 */
package com.minovex.business.game.nonogram.action;

import com.google.gson.reflect.TypeToken;

import java.util.Stack;

class RecordStackType extends TypeToken<Stack<RecordAction.RecordStep>> {

}
